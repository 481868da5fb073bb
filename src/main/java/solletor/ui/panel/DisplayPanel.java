/*
 * Shows a running TSP algorithm as a GraphPanel of its graph and current path in the centre, with
 * a side column holding a cost label above a loaded-tour label. placeComponents builds every child
 * from the current algorithm, and setAlgorithm clears and rebuilds them while carrying the
 * comparison tour over. updateView pulls the current path and its cost from the algorithm,
 * refreshes the loaded-tour text when a comparison tour is set, and repaints.
 */
package solletor.ui.panel;

import solletor.algorithm.TSPAlgorithm;
import solletor.graph.Tour;
import solletor.ui.AbstractAnimationPanel;
import solletor.ui.CostLabel;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DisplayPanel extends AbstractAnimationPanel
{
    private TSPAlgorithm	algorithm	= null;

    private GraphPanel		graphPanel	= null;

    private CostLabel		costLabel	= null;

    /** Label to display loaded tour cost */
    private JLabel				tourLabel	= null;


    public DisplayPanel(TSPAlgorithm algorithm)
    {
        // The algorithm must be stored before placeComponents runs, because that method reads its
        // graph and current path.
        super(new BorderLayout());
        this.algorithm = algorithm;
        placeComponents();
    }


    /**
     * Each call creates new children and adds them, so the old children must be removed first, as
     * setAlgorithm does with removeAll.
     */
    public void placeComponents()
    {
        graphPanel = new GraphPanel();
        graphPanel.setTSPInstance(algorithm.getGraph());
        costLabel = new CostLabel();
        tourLabel = new JLabel();
        JPanel costPanel = new JPanel(new BorderLayout());
        costPanel.add(costLabel, BorderLayout.BEFORE_FIRST_LINE);
        costPanel.add(tourLabel, BorderLayout.AFTER_LAST_LINE);
        JPanel costPanel2 = new JPanel(new BorderLayout());
        // Wrapping the labels in a second panel at its top keeps them at their preferred height
        // instead of stretching down the side column.
        costPanel2.add(costPanel, BorderLayout.BEFORE_FIRST_LINE);
        add(costPanel2, BorderLayout.AFTER_LINE_ENDS);
        add(graphPanel, BorderLayout.CENTER);
        // An algorithm with no path yet leaves the graph panel showing only cities.
        if (algorithm.getCurrentPath() != null)
            graphPanel.setPath(algorithm.getCurrentPath());
    }


    public TSPAlgorithm getAlgorithm()
    {
        return algorithm;
    }


    public void setAlgorithm(TSPAlgorithm newAlgorithm)
    {
        // The comparison tour is held by the old GraphPanel, which placeComponents replaces, so it
        // is read before the rebuild and set on the new panel afterwards.
        Tour comparison = graphPanel.getComparisonTour();
        this.algorithm = newAlgorithm;
        removeAll();
        placeComponents();
        setComparisonTour(comparison);
    }


    public double getCost()
    {
        return costLabel.getCost();
    }


    public void setCost(double cost)
    {
        costLabel.setCost(cost);
    }


    public void setComparisonTour(Tour tour)
    {
        graphPanel.setComparisonTour(tour);
    }


    /**
     * Sets the text of the cost label, indicating the cost of a tour which has
     * been loaded from file.
     * 
     * @param cost
     *            cost of the loaded tour.
     */
    public void setTourCost(double cost)
    {
        DecimalFormat df = new DecimalFormat();
        // Both limits at 2 fix exactly two decimals, so a cost of 12.5 shows as 12.50 in a locale
        // that uses a dot.
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        tourLabel.setText("Loaded Tour: " + df.format(cost));
    }


    /** Sets the text of the tourLabel to empty quotes "" */
    public void removeTourCost()
    {
        tourLabel.setText("");
    }


    /**
     * There are no user settings on this panel to check before a run.
     */
    @Override
    public void initialise()
    {
    }


    public void updateView()
    {
        // Unlike placeComponents, this assumes the algorithm already has a current path.
        costLabel.setCost(algorithm.getCurrentPath().cost());
        if (graphPanel.getComparisonTour() != null)
            setTourCost(graphPanel.getComparisonTour().cost());
        graphPanel.setPath(algorithm.getCurrentPath());
        repaint();
    }
}
