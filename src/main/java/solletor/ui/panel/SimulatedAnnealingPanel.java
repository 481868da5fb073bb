/*
 * Swing panel that animates simulated annealing. On each updateView it copies the current and best
 * tours into the map and the cost labels, adds current costs to the cost graph and logs
 * temperatures to a temperature panel. placeComponents builds all child components and fills the
 * control from the algorithm; setAlgorithm clears and rebuilds them while keeping the comparison
 * tour. initialise checks the three typed settings and writes them into the algorithm before a
 * run.
 */
package solletor.ui.panel;

import solletor.algorithm.SimulatedAnnealing;
import solletor.algorithm.TSPAlgorithm;
import solletor.graph.Tour;
import solletor.ui.AbstractAnimationPanel;
import solletor.ui.BestCostLabel;
import solletor.ui.CostLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Interface that shows the Simulated Annealing Algorithm
 */
public class SimulatedAnnealingPanel extends AbstractAnimationPanel {
	private SimulatedAnnealing alg = null;
	
	private GraphPanel gp = null;
	private CostGraph cg = null;
	private SimulatedAnnealingControl sac = null;
	
	private CostLabel cl = null;
	private BestCostLabel bl = null;
	private JLabel tl = null;
	private TemperaturePanel tp = null;

	/**
	 * Last iteration count seen by updateView; it starts at 0 and setAlgorithm does not reset it.
	 */
	private int iterations = 0;
	
	public SimulatedAnnealingPanel(SimulatedAnnealing sa) {
		super(new BorderLayout());
		alg = sa;
		placeComponents();
	}
	
	public void placeComponents() {
		gp = new GraphPanel();
		gp.setTSPInstance(alg.getGraph());
		
		cg = new CostGraph();
		cg.setMinimumSize(new Dimension(0, 100));
		cg.setPreferredSize(new Dimension(100, 100));
		
		sac = new SimulatedAnnealingControl();
		sac.setTemperature(alg.getTemperature());
		sac.setDelta(alg.getCoolingRate());
		// The algorithm's attempt limit fills the "iterations at each temp" field.
		sac.setIterations(alg.getAttemptLimit());
		
		// The temperature panel starts with the algorithm's maximum temperature; initialise()
		// passes on the one the user enters.
		tp = new TemperaturePanel(alg.getMaxTemperature());
		tp.setMinimumSize(new Dimension(0, 100));
		tp.setPreferredSize(new Dimension(100, 100));
		
		cl = new CostLabel();
		bl = new BestCostLabel();
		tl = new JLabel();
		
		//Create panel with cost labels
		JPanel costPanel = new JPanel(new BorderLayout());
		costPanel.add(cl, BorderLayout.PAGE_START);
		costPanel.add(bl, BorderLayout.CENTER);
		costPanel.add(tl, BorderLayout.PAGE_END);
		JPanel sidePanel = new JPanel(new BorderLayout());
		sidePanel.add(costPanel, BorderLayout.PAGE_START);
		sidePanel.add(tp, BorderLayout.PAGE_END);
		add(sidePanel, BorderLayout.LINE_END);
		
		//Create graph panels
		add(gp, BorderLayout.CENTER);
		
		JPanel controlPanel = new JPanel(new BorderLayout());
		controlPanel.add(cg, BorderLayout.CENTER);
		controlPanel.add(sac, BorderLayout.PAGE_END);
		add(controlPanel, BorderLayout.PAGE_END);
		
		if (alg.getCurrentPath() != null) {
			gp.setPath(alg.getCurrentPath());
		}
	}
	
	public TSPAlgorithm getAlgorithm() { return alg; }
	public void setAlgorithm(SimulatedAnnealing sa) {
		Tour comparison = gp.getComparisonTour();
		alg = sa;
		removeAll();
		placeComponents();
		setComparisonTour(comparison);
	}
	
	public double getCost() { return cl.getCost(); }
	public void setCost(double d) { cl.setCost(d); }
	
	public void setComparisonTour(Tour t) { gp.setComparisonTour(t); }
	public void setTourCost(double d) {
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		
		tl.setText("Loaded Tour: " + df.format(d));
		cg.setCostMarker(d);
	}
	public void removeTourCost(){
		tl.setText("");
		cg.setCostMarker(-1);
	}
	
	/**
	 * Each setting is checked just before it is written, so a bad later value leaves the earlier
	 * ones applied. For example, temperature 100 with dT 0 sets the maximum and current
	 * temperature to 100, then throws, and the fields stay enabled.
	 */
	public void initialise() throws IllegalArgumentException {
		if (sac.getTemperature() <= 0)
			throw new IllegalArgumentException("Temperature must be positive.");
		alg.setMaxTemperature(sac.getTemperature());
		tp.setMaxTemperature(sac.getTemperature());
		// The current temperature is also set to the entered value, so the run starts at its
		// maximum.
		alg.setTemperature(sac.getTemperature());
		if (sac.getDelta() <= 0)
			throw new IllegalArgumentException("Delta must be positive.");
		alg.setCoolingRate(sac.getDelta());
		if (sac.getIterations() <= 0)
			throw new IllegalArgumentException("Number of iterations must be positive.");
		alg.setAttemptLimit(sac.getIterations());
		
		// Reached only when all three checks pass.
		sac.setEnabled(false);
	}
	
	public void updateView() {
		gp.setPath(alg.getCurrentPath());
		cl.setCost(alg.getCurrentPath().cost());
		bl.setCost(alg.getBestTour().cost());
		// A temperature is logged only when the iteration count has changed since the last update.
		// For example, counts 3, 3 and 4 after a start of 0 log two points, not three.
		if (iterations != alg.getIterationCount()) {
			tp.addTemperature(alg.getTemperature());
			iterations = alg.getIterationCount();
		}
		// Once the algorithm reports completion, no more costs go into the history.
		if (!alg.complete())
			cg.addCost(alg.getCurrentPath().cost());
		if (gp.getComparisonTour() != null) {
			setTourCost(gp.getComparisonTour().cost());
		}
		this.repaint();
	}
}
