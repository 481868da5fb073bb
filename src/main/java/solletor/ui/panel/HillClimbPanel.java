package solletor.ui.panel;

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
 * Hill climbing simulation panel class.
 */
public class HillClimbPanel extends AbstractAnimationPanel {
	
	private TSPAlgorithm alg = null; /**< Hill climb algorithm to simulate.*/
	private GraphPanel gp = null; /**< Graph of TSP instance panel.*/
	private CostGraph cg = null; /**< Graph of algorithm's cost over iterations panel.*/
	private CostLabel cl = null; /**< Label to display current cost.*/
	private BestCostLabel bl = null; /**< Label to display best cost.*/
	private JLabel tl = null; /**< Label to display tour cost.*/
	
	/**
	 * Constructor for HillClimbPanel.
	 * @param hc Hill climbing algorithm instance.
	 */
	public HillClimbPanel(TSPAlgorithm hc) {
		super(new BorderLayout());
		
		alg = hc;
		placeComponents();
	}
	
	/**
	 * Places components in panel.
	 */
	public void placeComponents() {
		gp = new GraphPanel();
		gp.setTSPInstance(alg.getGraph());
		
		cg = new CostGraph();
		cg.setMinimumSize(new Dimension(0, 100));
		cg.setPreferredSize(new Dimension(100, 100));
		
		cl = new CostLabel();
		bl = new BestCostLabel();
		tl = new JLabel();
		
		JPanel costPanel = new JPanel(new BorderLayout());
		costPanel.add(cl, BorderLayout.PAGE_START);
		costPanel.add(bl, BorderLayout.CENTER);
		costPanel.add(tl, BorderLayout.PAGE_END);
		
		JPanel sidePanel = new JPanel(new BorderLayout());
		sidePanel.add(costPanel, BorderLayout.PAGE_START);
		
		add(sidePanel, BorderLayout.LINE_END);
		add(gp, BorderLayout.CENTER);
		add(cg, BorderLayout.PAGE_END);
		
		// The path can be null before the algorithm starts, so it is set only when present.
		if(alg.getCurrentPath() != null) {
			gp.setPath(alg.getCurrentPath());
		}
	}
	
	/**
	 * Get algorithm instance.
	 * @return Algorithm instance.
	 */
	public TSPAlgorithm getAlgorithm() {
		return alg;
	}
	
	/**
	 * Set algorithm instance.
	 * <b>Note:</b> Recreates components in panel.*/
	public void setAlgorithm(TSPAlgorithm hc) {
		Tour comparison = gp.getComparisonTour();
		alg = hc;
		removeAll();
		placeComponents();
		setComparisonTour(comparison);
	}
	
	/**
	 * Get current cost.
	 * @return Current cost.
	 */
	public double getCost() {
		return cl.getCost();
	}
	
	/**
	 * Set cost Label.
	 */
	public void setCost(double cost) {
		cl.setCost(cost);
	}
	
	/**
	 * Sets tour to compare algorithm's performance to.
	 * @param tour Tour to compare against.
	 */
	@Override
	public void setComparisonTour(Tour tour) {
		gp.setComparisonTour(tour);
	}
	
	/**
	 * Sets value for tour label.
	 * @param cost Cost to display on tour cost label.
	 */
	public void setTourCost(double cost) {
		// The same two-decimal format as the genetic panel: 12.5 shows as "12.50".
		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		tl.setText("Loaded Tour: " + df.format(cost));
		cg.setCostMarker(cost);
	}
	
	/**
	 * Removes tour label from panel.
	 */
	public void removeTourCost() {
		tl.setText("");
		// -1.0 is the marker value used when no tour is loaded.
		cg.setCostMarker(-1.0);
	}
	
	@Override
	public void initialise() {}
	
	@Override
	public void updateView(){
		// Requires a non-null current path; cost() is called on it directly.
		gp.setPath(alg.getCurrentPath());
		cl.setCost(alg.getCurrentPath().cost());
		// A hill climb never takes a worse tour, so the current cost is the best one.
		bl.setCost(alg.getCurrentPath().cost());
		
		// Points are added only while running, so updates after completion do not extend the cost
		// graph.
		if(!alg.complete()) {
			cg.addCost(alg.getCurrentPath().cost());
		}
		
		// The loaded tour's label and cost marker are refreshed on every update while a comparison
		// tour is set.
		if(gp.getComparisonTour() != null) {
			setTourCost(gp.getComparisonTour().cost());
		}
		
		repaint();
	}
}
