package solletor.ui.panel;

import solletor.algorithm.TSPAlgorithm;
import solletor.algorithm.Tabu;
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
 * TabuPanel is a GUI container for all the components
 * needed for visualisation of the Tabu Search Algorithm. The
 * Tabu implementation must be initialised with a TSPInstance before being
 * displayed by a TabuPanel.
 */
public class TabuPanel extends AbstractAnimationPanel {
  private Tabu alg = null;
  private TabuGraphPanel gp  = null;
  private CostGraph cg = null;
  private CostLabel cl = null;
  private JLabel tl    = null;
  private BestCostLabel bl  = null;
  private TabuControl tc      = null;

  /**
   * Construct a tabu panel from a tabu search algorithm instance.
   *
   * @param a Existing Tabu Search algorithm.
   */
  public TabuPanel(Tabu a) {
    super(new BorderLayout());
    alg = a;
    placeComponents();
  }

  /**
   * Places all the components that make-up the Tabu Panel.
   *
   * This includes labels for the current and best cost, a label
   * for displaying distance of a loaded tour, a graph panel
   * for drawing the graph and tabu edges, and a cost graph.
   *
   * A control panel is placed at the bottom of the display.
   */
  public void placeComponents() {
    gp = new TabuGraphPanel();
    gp.setTSPInstance(alg.getGraph());

    cg = new CostGraph();
    // The control panel sits in the PAGE_END region, so the cost graph's height comes from these
    // sizes.
    cg.setMinimumSize(new Dimension(0,100));
    cg.setPreferredSize(new Dimension(100,100));

    cl = new CostLabel();
    bl = new BestCostLabel();

    tl = new JLabel();
    tc = new TabuControl();
    tc.setTabuSize(alg.getTabuSize());
    tc.setIterations(alg.getIterationLimit());

    JPanel costPanel = new JPanel (new BorderLayout());
    costPanel.add(cl, BorderLayout.PAGE_START);
    costPanel.add(bl, BorderLayout.CENTER);
    costPanel.add(tl, BorderLayout.PAGE_END);

    JPanel sidePanel = new JPanel(new BorderLayout());
    sidePanel.add(costPanel,BorderLayout.PAGE_START);
    add(sidePanel, BorderLayout.LINE_END);

    add(gp, BorderLayout.CENTER);

    JPanel controlPanel = new JPanel(new BorderLayout());
    controlPanel.add(cg, BorderLayout.CENTER);
    controlPanel.add(tc, BorderLayout.PAGE_END);

    add(controlPanel, BorderLayout.PAGE_END);

    // The algorithm may have no current path yet, for example before it has started, so the graph
    // panel gets one only when it exists.
    if (alg.getCurrentPath() != null) {
      gp.setPath(alg.getCurrentPath());
    }
  }

  /**
   * Get the algorithm that this panel is animating.
   *
   * @return A Tabu search algorithm object.
   */
  public TSPAlgorithm getAlgorithm() {
    return alg;
  }

  /**
   * Set the algorithm that this panel animates.
   *
   * @param t A Tabu search TSP algorithm.
   */
  public void setAlgorithm(Tabu t) {
    Tour comparison = gp.getComparisonTour();
    alg = t;
    removeAll();
    placeComponents();
    setComparisonTour(comparison);
  }

  /**
   * Get the labelled cost of the current path.
   * This may not refer to the current shown path.
   *
   * @return A cost.
   */
  public double getCost() {
    return cl.getCost();
  }

  /**
   * Set the current path cost label.
   *
   * @param d A cost.
   */
  public void setCost(double d) {
    cl.setCost(d);
  }

  /**
   * Updates the GraphPanel to compare the current path with the given comparison tour.
   *
   * @param t Another Tour on the graph panel instance.
   */
  @Override
  public void setComparisonTour(Tour t) {
    gp.setComparisonTour(t);
  }

  /**
   * Set the cost of the comparison tour.
   *
   * @param d A cost.
   */
  public void setTourCost(double d) {
    // The cost is always shown with exactly two decimals, so 12.5 appears as 12.50.
    DecimalFormat df = new DecimalFormat();
    df.setMaximumFractionDigits(2);
    df.setMinimumFractionDigits(2);
    tl.setText("Loaded Tour: " + df.format(d));
    cg.setCostMarker(d);
  }

  /**
   * Remove the comparison tour cost and marker.
   */
  public void removeTourCost() {
    tl.setText("");
    // Passes -1.0 where setTourCost passes a real cost, which clears the marker.
    cg.setCostMarker(-1.0);
  }

  @Override
  public void initialise() throws IllegalArgumentException {
    // Both inputs are checked before the run starts. The tenure is stored before the iteration
    // count is checked, so a bad count still leaves the new tenure on the algorithm.
    if (tc.getTabuSize() <= 0){
      throw new IllegalArgumentException("Tabu tenure must be positive.");
    }
    alg.setTabuSize(tc.getTabuSize());

    if (tc.getIterations() <= 0){
      throw new IllegalArgumentException("Number of iterations must be positive.");
    }
    alg.setIterationLimit(tc.getIterations());
    // The controls are locked only once both values are accepted; a thrown exception leaves them
    // editable.
    tc.setEnabled(false);
  }

  @Override
  public void updateView() {
    gp.setPath(alg.getCurrentPath());
    gp.setTabuEdges(alg.getTabuEdges());
    // Unlike placeComponents, this assumes the algorithm already has a current path and a best
    // tour.
    cl.setCost(alg.getCurrentPath().cost());
    bl.setCost(alg.getBestTour().cost());
    // Once the run is complete, further view updates add no more points to the cost graph.
    if (!alg.complete()){
      cg.addCost(alg.getCurrentPath().cost());
    }

    // The comparison tour's cost label and marker are refreshed on every update.
    if (gp.getComparisonTour() != null){
      setTourCost(gp.getComparisonTour().cost());
    }

    repaint();
  }
}
