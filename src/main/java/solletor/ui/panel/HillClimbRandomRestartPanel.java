/*
 * Swing panel that shows a random-restart hill climb as it runs. On each updateView it copies the
 * algorithm's current path and best tour into the map and the two cost labels, and adds the
 * current cost to the cost history graph. placeComponents builds every child component from
 * scratch and fills the restart field from the algorithm. Because of that, setAlgorithm can swap
 * algorithms by clearing and rebuilding while it carries the comparison tour across. initialise
 * must run before stepping: it checks the typed restart count, writes it into the algorithm and
 * locks the field.
 */
package solletor.ui.panel;

import solletor.algorithm.HillClimbRandomRestart;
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
 * Interface that shows the Random Restart Hill Climb algorithm
 */
public class HillClimbRandomRestartPanel extends AbstractAnimationPanel {
	private HillClimbRandomRestart alg = null;
	
	private GraphPanel gp = null;
	private CostGraph cg = null;
	private CostLabel cl = null;
	private BestCostLabel bl = null;
	private JLabel tl = null;
	private HCRandomRestartControl restartControl = null;
	
	public HillClimbRandomRestartPanel(HillClimbRandomRestart algorithm) {
		super(new BorderLayout());
		alg = algorithm;
		placeComponents();
	}
	
	public void placeComponents() {
		gp = new GraphPanel();
		gp.setTSPInstance(alg.getGraph());
		cg = new CostGraph();
		cg.setMinimumSize(new Dimension(0, 100));
		cg.setPreferredSize(new Dimension(100, 100));
		cl = new CostLabel();
		bl = new BestCostLabel();
		tl = new JLabel();
		
		restartControl = new HCRandomRestartControl();
		// Fills the field with the algorithm's current restart count, so the user starts from that
		// value.
		restartControl.setNumberOfRestarts(alg.getNumberOfRestarts());
		
		//Create panel with labels
		JPanel costPanel = new JPanel(new BorderLayout());
		costPanel.add(cl, BorderLayout.PAGE_START);
		costPanel.add(bl, BorderLayout.CENTER);
		costPanel.add(tl, BorderLayout.PAGE_END);
		JPanel sidePanel = new JPanel(new BorderLayout());
		sidePanel.add(costPanel, BorderLayout.PAGE_START);
		add(sidePanel, BorderLayout.LINE_END);
		
		//Create graph panels
		add(gp, BorderLayout.CENTER);
		JPanel controlPanel = new JPanel(new BorderLayout());
		controlPanel.add(cg, BorderLayout.CENTER);
		controlPanel.add(restartControl, BorderLayout.PAGE_END);
		add(controlPanel, BorderLayout.PAGE_END);
		
		// The path is drawn only if the algorithm already has one, for example when
		// placeComponents runs again after setAlgorithm.
		if (alg.getCurrentPath() != null) {
			gp.setPath(alg.getCurrentPath());
		}
	}
	
	public TSPAlgorithm getAlgorithm() { return alg; }
	public void setAlgorithm(HillClimbRandomRestart algorithm) {
		// The comparison tour is read before removeAll and placeComponents replace gp with a fresh
		// GraphPanel; otherwise a loaded tour would be lost on every swap.
		Tour comparison = gp.getComparisonTour();
		alg = algorithm;
		removeAll();
		placeComponents();
		setComparisonTour(comparison);
	}
	
	public double getCost() { return cl.getCost(); }
	public void setCost(double d) { cl.setCost(d); }
	
	public void setComparisonTour(Tour t) { gp.setComparisonTour(t); }
	public void setTourCost(double d) {
		// Always shows exactly two fraction digits, so a cost of 1234.5 displays as 1,234.50 with
		// the default grouping of an English locale.
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		
		tl.setText("Loaded Tour: " + df.format(d));
		cg.setCostMarker(d);
	}
	public void removeTourCost(){
		tl.setText("");
		// Uses -1 as the marker value once no comparison tour is loaded; setTourCost passes a real
		// tour cost instead.
		cg.setCostMarker(-1);
	}

	public void initialise() throws IllegalArgumentException {
		// Zero or negative counts are rejected before anything is written, so a failed call leaves
		// both the algorithm and the control as they were.
		if (restartControl.getNumberOfRestarts() <= 0)
			throw new IllegalArgumentException("Number of restarts must be positive.");
		alg.setNumberOfRestarts(restartControl.getNumberOfRestarts());
		restartControl.setEnabled(false);
	}
	
	/**
	 * Called for each animation step; it needs non-null current and best tours, or the cost()
	 * calls throw NullPointerException.
	 */
	public void updateView() {
		cl.setCost(alg.getCurrentPath().cost());
		bl.setCost(alg.getBestTour().cost());
		gp.setPath(alg.getCurrentPath());
		gp.setBestTour(alg.getBestTour());
		// Adds a cost on every call, with no completion check.
		cg.addCost(alg.getCurrentPath().cost());
		if (gp.getComparisonTour() != null) {
			// The loaded-tour text and marker are refreshed each frame because setComparisonTour
			// alone does not update them.
			setTourCost(gp.getComparisonTour().cost());
		}
		this.repaint();
	}
}
