/*
 * Animation panel for guided local search: the graph with a penalty-weighted path in the centre, a
 * side column with the current, best and loaded-tour costs, and along the bottom a CostGraph of
 * cost history above the GLSControl fields. initialise checks the control values, copies them into
 * the algorithm and locks the fields; updateView, called for each step, pulls the algorithm's
 * state into the labels, the graph panel and the cost graph. setAlgorithm rebuilds every child,
 * keeping only the comparison tour, so the cost history restarts.
 */
package solletor.ui.panel;

import solletor.algorithm.GuidedLocalSearch;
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

public class GLSPanel extends AbstractAnimationPanel {
	
	private GuidedLocalSearch algorithm  = null;

    private GLSGraphPanel graphPanel	= null;
    
    /** A panel to display Costs as a graph */
    private CostGraph costGraph = null;

    private CostLabel		costLabel	= null;
    
    /** Label to display best cost found */
    private BestCostLabel bestCostLabel = null;
    
    /** Label to display loaded tour cost */
    private JLabel			tourLabel	= null;
    
    
    private GLSControl glsControl = null;

    public GLSPanel(GuidedLocalSearch algorithm)
    {
        super(new BorderLayout());
        this.algorithm = algorithm;
        placeComponents();
    }


    public void placeComponents()
    {
        graphPanel = new GLSGraphPanel();
        graphPanel.setTSPInstance(algorithm.getGraph());
        costGraph = new CostGraph();
        // The 100-pixel heights give the cost graph room in the bottom strip, which BorderLayout
        // sizes by preferred height.
        costGraph.setMinimumSize(new Dimension(0, 100));
        costGraph.setPreferredSize(new Dimension(100, 100));
        costLabel = new CostLabel();
        bestCostLabel = new BestCostLabel();
        tourLabel = new JLabel();
        glsControl = new GLSControl();
        // The fields start from the algorithm's own settings, so running initialise without edits
        // writes back the same values.
        glsControl.setLambdaCoefficient(algorithm.getLambdaCoefficient());
        glsControl.setIterations(algorithm.getIterationLimit());
        JPanel costPanel = new JPanel(new BorderLayout());
        costPanel.add(costLabel, BorderLayout.BEFORE_FIRST_LINE);
        costPanel.add(bestCostLabel, BorderLayout.CENTER);
        costPanel.add(tourLabel, BorderLayout.AFTER_LAST_LINE);
        JPanel sidePanel = new JPanel(new BorderLayout());
        sidePanel.add(costPanel, BorderLayout.BEFORE_FIRST_LINE);
        add(sidePanel, BorderLayout.AFTER_LINE_ENDS);
        add(graphPanel, BorderLayout.CENTER);
        JPanel controlPanel = new JPanel(new BorderLayout());
        controlPanel.add(costGraph, BorderLayout.CENTER);
        controlPanel.add(glsControl, BorderLayout.AFTER_LAST_LINE);
        add(controlPanel, BorderLayout.AFTER_LAST_LINE);
        if (algorithm.getCurrentPath() != null)
            graphPanel.setPath(algorithm.getCurrentPath());
    }
    
    public TSPAlgorithm getAlgorithm() {
    	return algorithm;
    }
    
    public void setAlgorithm(GuidedLocalSearch newAlgorithm) {
    	// The comparison tour is kept across the rebuild; the new CostGraph has no history and no
    	// marker until the next updateView calls setTourCost.
    	Tour comparison = graphPanel.getComparisonTour();
    	algorithm = newAlgorithm;
    	removeAll();
    	placeComponents();
    	setComparisonTour(comparison);
    }
    
    public double getCost() {
    	return costLabel.getCost();
    }
    
    public void setCost(double cost) {
    	costLabel.setCost(cost);
    }

    public void setComparisonTour(Tour tour) {
    	graphPanel.setComparisonTour(tour);
    }
	
	public void setTourCost(double cost) {
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		tourLabel.setText("Loaded Tour: " + df.format(cost));
		// The loaded tour's cost also becomes the cost graph's red marker line, drawn against the
		// same scale as the costs.
		costGraph.setCostMarker(cost);
	}

	/** Sets the text of the tourLabel to empty quotes "" */
	public void removeTourCost() {
		tourLabel.setText("");
		// Any negative marker hides the line, since CostGraph draws it only for values of 0 or
		// more.
		costGraph.setCostMarker(-1);
	}
	
	/**
	 * Checks the values set by the user, if they are valid then
	 * then they are set for the algorithm, if not then and exception is thrown.
	 * The user is then not permitted to change the control values.
	 */
	@Override
    public void initialise() throws IllegalArgumentException {
       
		// A non-numeric entry throws NumberFormatException, which is itself an
		// IllegalArgumentException. Lambda is applied before iterations are checked, so a bad
		// iteration count throws with lambda already changed and the fields still enabled.
		if (glsControl.getLambdaCoefficient() <= 0)
			throw new IllegalArgumentException("Lambda coeff must be positive.");
		algorithm.setLambdaCoefficient(glsControl.getLambdaCoefficient());
		
		if (glsControl.getIterations() <= 0)
			throw new IllegalArgumentException("Number of iterations must be positive.");
		algorithm.setIterationLimit(glsControl.getIterations());
		
		// The fields are locked only after both values have passed.
		glsControl.setEnabled(false);

    }

    @Override
    public void updateView() {
        costLabel.setCost(algorithm.getCurrentPath().cost());
        bestCostLabel.setCost(algorithm.getBestTour().cost());
        graphPanel.setPenalties(algorithm.getCurrentTourPenalties());
        graphPanel.setPath(algorithm.getCurrentPath());
        // Once the algorithm is complete, further updates add no points to the history.
        if (!algorithm.complete())
        	costGraph.addCost(algorithm.getCurrentPath().cost());
        // Recomputing the loaded-tour cost on every update keeps the label and the marker set
        // after a rebuild.
        if (graphPanel.getComparisonTour() != null)
        	setTourCost(graphPanel.getComparisonTour().cost());
        repaint();
    }
    
}
