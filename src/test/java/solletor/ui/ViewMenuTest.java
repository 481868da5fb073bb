/*
 * Checks the View menu items on the fixed five-city graph: loading and clearing a comparison tour,
 * and how it shows in the panel and in the completion message, plus the tour viewer window.
 */
package solletor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import solletor.graph.Tour;
import solletor.ui.panel.GraphPanel;

import java.util.List;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * The View menu: the comparison tour and the tour viewer.
 */
public class ViewMenuTest {
    @After
    public void close() {
        Gui.disposeAll();
    }

    /** Opens the five-city graph and loads a comparison tour over it. */
    private static AlgorithmViewer withComparisonTour() throws Exception {
        AlgorithmViewer av = Gui.withGraph(Gui.graphFile());
        Gui.click(Gui.menu(av).getLoadComparisonTour());
        // In 1-based order 1,3,2,4,5, which is 0,2,1,3,4 as 0-based indices.
        Gui.choose(Gui.tourFile(1, 3, 2, 4, 5));
        Gui.onEdt(() -> { });
        return av;
    }

    /**
     * The first graph panel in layout order is the one holding the comparison tour.
     */
    private static GraphPanel graphPanel(AlgorithmViewer av) {
        return Gui.find(Gui.panel(av), GraphPanel.class).get(0);
    }

    @Test
    public void comparisonTourIsDrawnAndRunIsMeasuredAgainstIt() throws Exception {
        AlgorithmViewer av = withComparisonTour();
        Tour loaded = graphPanel(av).getComparisonTour();
        assertEquals(List.of(0, 2, 1, 3, 4), Gui.order(loaded));

        String message = Gui.run(av);

        // With a comparison tour loaded, the completion message ends by comparing the run with it.
        assertTrue(message, message.endsWith(" from loaded tour."));
        boolean labelled = false;
        for (JLabel l : Gui.find(Gui.panel(av), JLabel.class)) {
            // Passes if any label in the panel starts with the loaded-tour text.
            labelled |= l.getText().startsWith("Loaded Tour: ");
        }
        assertTrue("no Loaded Tour label", labelled);
    }

    @Test
    public void clearComparisonTourRemovesIt() throws Exception {
        AlgorithmViewer av = withComparisonTour();
        // Clicked directly on the event thread, since clearing opens no dialog.
        Gui.onEdt(Gui.menu(av).getClearComparisonTour()::doClick);

        assertNull(graphPanel(av).getComparisonTour());
        String message = Gui.run(av);
        // Once cleared, the completion message must no longer mention the loaded tour.
        assertFalse(message, message.contains("loaded tour"));
    }

    @Test
    public void tourViewerShowsFinishedTourAndCost() {
        AlgorithmViewer av = Gui.withGraph(10);
        Gui.run(av);
        Tour finished = Gui.storedTour(av);
        // Opens the viewer on the stored finished tour, which is then found by its frame title.
        Gui.onEdt(Gui.menu(av).getTourViewer()::doClick);

        TourViewer viewer = (TourViewer) Gui.frame("Tour Viewer");
        // The viewer's cost must equal the tour's cost exactly, with zero tolerance.
        assertEquals(finished.cost(), viewer.getCost(), 0);
        assertEquals(Gui.order(finished), Gui.order(Gui.find(viewer.getContentPane(), GraphPanel.class).get(0).getPath()));
    }
}
