/*
 * Each test opens its own window through Gui and @After disposes every window. Start, Pause and
 * Step are judged by the size of the algorithm's current path, sampled after fixed pauses. Reset
 * and clearing the stored tour are judged by what AlgorithmViewer.getTour returns.
 */
package solletor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import solletor.algorithm.HillClimb;
import solletor.algorithm.TSPAlgorithm;
import solletor.graph.Tour;
import solletor.ui.panel.ButtonPanel;
import solletor.ui.panel.SimulatedAnnealingControl;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * Start, Pause and Step, Reset and Clear Stored Tour, About, and the annealing control's own main.
 */
public class ControlsTest {
    @After
    public void close() {
        Gui.disposeAll();
    }

    @Test
    public void pauseStopsRunningAnimation() {
        AlgorithmViewer av = Gui.withGraph(20);
        ButtonPanel buttons = Gui.controls(av).getButtonPanel();
        // Slider value 0 is the slow end (Gui.run uses the maximum for Fast), so the twenty-city
        // run cannot finish within the 700 ms before Pause.
        Gui.onEdt(() -> Gui.controls(av).getSlider().setValue(0));
        Gui.onEdt(buttons.getStartButton()::doClick);
        TSPAlgorithm alg = Gui.algorithm(av);
        Gui.pause(700);
        Gui.onEdt(buttons.getPauseButton()::doClick);
        // The first wait lets any step already in progress land. The path size sampled after it
        // must then stay the same for another second.
        Gui.pause(500);
        int cities = alg.getCurrentPath().size();
        Gui.pause(1000);

        assertTrue(cities > 0);
        assertEquals(cities, alg.getCurrentPath().size());
        assertFalse(alg.complete());
        assertTrue(buttons.getStartButton().isEnabled());
    }

    @Test
    public void stepAdvancesOneStep() {
        AlgorithmViewer av = Gui.withGraph(20);
        TSPAlgorithm alg = Gui.algorithm(av);
        for (int steps = 1; steps <= 3; steps++) {
            Gui.onEdt(Gui.controls(av).getButtonPanel().getStepButton()::doClick);
            Gui.pause(500);
            // The algorithm installed with a new graph adds one city per step, so after n clicks
            // the path holds n cities.
            assertEquals(steps, alg.getCurrentPath().size());
        }
    }

    @Test
    public void geneticPanelChecksGenerationsNotMutationRate() {
        AlgorithmViewer av = Gui.withGraph(8);
        Gui.onEdt(Gui.menu(av).getAlgorithmMenu().getGeneticAlgorithmItem()::doClick);
        // The fields are population, mutation rate and generations. Generations 0 is refused even
        // with a valid rate.
        Gui.fill(av, "10", "0.001", "0");
        assertEquals("Number of generations must be positive.", Gui.run(av));

        // A mutation rate of 0 is accepted and five generations run to completion, so the rate is
        // not checked for being positive.
        Gui.fill(av, "10", "0", "5");
        assertTrue(Gui.run(av).startsWith("Algorithm has completed execution."));
    }

    @Test
    public void resetRebuildsAlgorithmFromStoredTour() {
        AlgorithmViewer av = Gui.withGraph(10);
        Gui.onEdt(Gui.menu(av).getAlgorithmMenu().getHillClimbItem()::doClick);
        // The returned message is ignored; the call only waits until the run has finished.
        Gui.run(av);
        Tour finished = Gui.storedTour(av);
        Gui.onEdt(Gui.menu(av).getAlgorithmMenu().getResetItem()::doClick);

        TSPAlgorithm alg = Gui.algorithm(av);
        assertTrue(alg instanceof HillClimb);
        assertFalse(alg.started());
        // Reset must rebuild the algorithm, unstarted, from the finished tour rather than from a
        // new random one.
        assertEquals(Gui.order(finished), Gui.order(alg.getCurrentPath()));
        assertTrue(Gui.controls(av).getButtonPanel().getStartButton().isEnabled());
    }

    @Test
    public void clearStoredTourDropsIt() {
        AlgorithmViewer av = Gui.withGraph(10);
        Gui.run(av);
        // Waits until the finished tour is stored, so that Clear has something to drop.
        Gui.storedTour(av);
        Gui.onEdt(Gui.menu(av).getAlgorithmMenu().getClearItem()::doClick);

        // After clearing, each getTour call builds a new tour, so two calls return different
        // objects.
        assertNotSame(av.getTour(), av.getTour());
    }

    @Test
    public void aboutNamesTheAuthor() {
        AlgorithmViewer av = Gui.open();
        // The about item is a field of the About menu, not reached through a getter.
        Gui.click(Gui.menu(av).getAboutMenu().about);
        assertEquals("Algorithm animator written by Jordan Sample.", Gui.message());
    }

    @Test
    public void annealingControlShowsAloneInFrame() {
        SimulatedAnnealingControl.main(new String[0]);
        // Waiting on an empty task lets events already queued on the event thread run, so the
        // frame is showing before it is looked up.
        Gui.onEdt(() -> { });

        JFrame shown = (JFrame) Gui.frame("SimulatedAnnealingControl Test");
        // Exactly one SimulatedAnnealingControl must be shown, with no duplicate nested inside
        // another.
        assertEquals(1, Gui.find(shown.getContentPane(), SimulatedAnnealingControl.class).size());
    }
}
