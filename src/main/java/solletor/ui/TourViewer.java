/*
 * A frame that shows one tour on a GraphPanel, with its cost in a label along the right edge.
 * placeComponents must run before setTour, as the constructor ensures, because setTour uses the
 * panel and label it creates.
 */
package solletor.ui;

import solletor.graph.InverseArrayTour;
import solletor.graph.Tour;
import solletor.ui.panel.GraphPanel;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A window that displays a single tour and its cost.
 */
public class TourViewer extends JFrame {
    public TourViewer() {
        super("Tour Viewer");
        placeComponents();
    }

    public void setTour(Tour t) {
        // The cast means the argument must be an InverseArrayTour, and any other Tour type throws
        // ClassCastException.
        this.tour = new InverseArrayTour((InverseArrayTour) t);
        gp.setTSPInstance(tour.getTSPInstance());
        gp.setPath(tour);
        cl.setCost(tour.cost());
    }

    public void placeComponents() {
        gp = new GraphPanel();
        cl = new CostLabel();
        JPanel costPanel = new JPanel(new BorderLayout());
        costPanel.add(cl, BorderLayout.PAGE_START);
        JPanel costPanel2 = new JPanel(new BorderLayout());
        // Nesting at PAGE_START twice keeps the label at the top of the right column instead of
        // letting it stretch over the full height.
        costPanel2.add(costPanel, BorderLayout.PAGE_START);
        this.add(costPanel2, BorderLayout.LINE_END);
        this.add(gp, BorderLayout.CENTER);
    }

    public double getCost() {
        return cl.getCost();
    }

    public void setCost(double d) {
        cl.setCost(d);
    }

    public void setComparisonTour(Tour t) {
        this.gp.setComparisonTour(t);
    }

    private Tour tour = null;
    private GraphPanel gp = null;
    private CostLabel cl = null;

}
