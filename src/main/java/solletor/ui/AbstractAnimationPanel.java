package solletor.ui;

import solletor.graph.Tour;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * User interface animation base class. An animated algorithm view inherits
 * from this class and calls updateView each time it wants the display
 * refreshed with the current state of the search.
 */
public abstract class AbstractAnimationPanel extends JPanel {
    /**
     * Creates a new panel.
     * @param lm the layout manager.
     */
    public AbstractAnimationPanel(LayoutManager lm) throws IllegalArgumentException {
        // Does no setup itself. Subclasses do that in initialise(), which must run again after
        // inputs or animation type change.
        super(lm);
    }

    /**
     * Tells the panel to (where appropriate) updatethe view with what it
     * believes is the current status of the algorithm search.
     */
    public abstract void updateView();

    /**
     * If available sets a tour for comparison with the current solution.
     * Depending on implementation this may or may not do anything.
     * @param tour the tour to compare against.
     */
    public abstract void setComparisonTour(Tour tour);

    /**
     * Initialises the panel. Changing the inputs and animation type requires
     * that you run this method. By calling this method the panel can then do
     * whatever setup necessary.
     */
    public abstract void initialise();
}
