/*
 * Swing panel that animates a random tour search. On each updateView the algorithm's current and
 * best tours go to the map and the cost labels, and current costs go to a cost history graph.
 * placeComponents creates all child components, and setAlgorithm reuses it after removeAll while
 * keeping the comparison tour. initialise must run before stepping; it checks the typed iteration
 * limit, copies it into the algorithm and locks the field.
 */
package solletor.ui.panel;

import solletor.algorithm.RandomTourSearch;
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
 * Interface that displays the Random Search algorithm
 */
public class RandomSearchPanel extends AbstractAnimationPanel {
	private RandomTourSearch alg = null;
	
	private GraphPanel gp = null;
	private CostGraph cg = null;
	private CostLabel cl = null;
	private JLabel tl = null;
	private BestCostLabel bl = null;
	private RandomSearchControl rsc = null;
	
	public RandomSearchPanel(RandomTourSearch algorithm) {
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
		
		rsc = new RandomSearchControl();
		// Fills the field with the algorithm's existing limit.
		rsc.setIterations(alg.getIterationLimit());
		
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
		controlPanel.add(rsc, BorderLayout.PAGE_END);
		add(controlPanel, BorderLayout.PAGE_END);
		
		if (alg.getCurrentPath() != null) {
			gp.setPath(alg.getCurrentPath());
		}
	}
	
	public TSPAlgorithm getAlgorithm() { return alg; }
	public void setAlgorithm(RandomTourSearch algorithm) {
		// The comparison tour is saved first because the rebuild replaces gp, which holds it.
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
	
	public void initialise() throws IllegalArgumentException{
		// The field is parsed on each call, so bad text throws NumberFormatException; that
		// exception is an IllegalArgumentException, so it fits the declared type.
		if (rsc.getIterations() <= 0)
			throw new IllegalArgumentException("Number of iterations must be positive");
		// The limit is written only after it passes the check, and the field is locked only after
		// a successful write.
		alg.setIterationLimit(rsc.getIterations());
		rsc.setEnabled(false);
	}

	public void updateView() {
		gp.setPath(alg.getCurrentPath());
		cl.setCost(alg.getCurrentPath().cost());
		bl.setCost(alg.getBestTour().cost());
		// Once the search reports completion no more costs are added, so updates after the end do
		// not lengthen the history.
		if (!alg.complete())
			cg.addCost(alg.getCurrentPath().cost());
		// Keeps the loaded-tour label and marker in step with whatever comparison tour gp holds.
		if (gp.getComparisonTour() != null) {
			setTourCost(gp.getComparisonTour().cost());
		}
		this.repaint();
	}

}
