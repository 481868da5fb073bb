/*
 * Each row holds the menu label, the AlgorithmMenu getter for its item, the TSPAlgorithm class the
 * item should install, text-field values for a normal run, values that must be refused, and the
 * exact refusal message. The constructor clicks the item on a fresh eight-city window, so both
 * tests start with that algorithm in place. The first test runs it to completion and checks the
 * message, the stored tour and the disabled Start button. The second test enters the bad values
 * and expects only the refusal.
 */
package solletor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import solletor.algorithm.FarthestInsertion;
import solletor.algorithm.GeneticAlgorithm;
import solletor.algorithm.GuidedLocalSearch;
import solletor.algorithm.HillClimb;
import solletor.algorithm.HillClimbFirstAccept;
import solletor.algorithm.HillClimbRandomFirstAccept;
import solletor.algorithm.HillClimbRandomRestart;
import solletor.algorithm.NearestInsertion;
import solletor.algorithm.NearestNeighbour;
import solletor.algorithm.RandomSearch;
import solletor.algorithm.RandomTourSearch;
import solletor.algorithm.SimulatedAnnealing;
import solletor.algorithm.Tabu;
import solletor.graph.Tour;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Each Algorithm-menu item, picked on a generated graph and run with Start: the class it builds,
 * the finished tour, and the check on one of its panel's fields.
 */
@RunWith(Parameterized.class)
public class AlgorithmRunTest {
    /**
     * Used both to generate the graph and to check that the finished tour has this many distinct
     * cities.
     */
    private static final int CITIES = 8;

    /**
     * "{0}" makes the label column the test name, so a failure shows which menu item broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> items() {
        // A null settings array keeps the panel's default field values. Gui.fill skips null
        // entries, so the genetic row sets only the third field (generations, as ControlsTest's
        // refusal shows) to 50, and its wrong value sets the first field to 1.
        return Arrays.asList(new Object[][] {
            {"Random Search", item(AlgorithmMenu::getRandomTourSearchItem), RandomTourSearch.class, null,
                new String[] {"0"}, "Number of iterations must be positive"},
            {"Random Construction", item(AlgorithmMenu::getRandomSearchItem), RandomSearch.class, null, null, null},
            {"Nearest Neighbour", item(AlgorithmMenu::getNearestNeighbourItem), NearestNeighbour.class, null, null, null},
            {"Nearest Insertion", item(AlgorithmMenu::getNearestInsertionItem), NearestInsertion.class, null, null, null},
            {"Furthest Insertion", item(AlgorithmMenu::getFurthestInsertionItem), FarthestInsertion.class, null, null,
                null},
            {"Hill Climb", item(AlgorithmMenu::getHillClimbItem), HillClimb.class, null, null, null},
            {"Hill Climb w/ First Accept", item(AlgorithmMenu::getHillClimbFirstAcceptItem), HillClimbFirstAccept.class,
                null, null, null},
            {"Hill Climb w/ Random First Accept", item(AlgorithmMenu::getHillClimbRandomFirstAcceptItem),
                HillClimbRandomFirstAccept.class, null, null, null},
            {"Hill Climb w/ Random Restarts", item(AlgorithmMenu::getHillClimbRandomRestartItem),
                HillClimbRandomRestart.class, null, new String[] {"0"}, "Number of restarts must be positive."},
            {"Simulated Annealing", item(AlgorithmMenu::getHillClimbSimulatedAnnealingItem), SimulatedAnnealing.class,
                null, new String[] {"0"}, "Temperature must be positive."},
            {"Guided Local Search", item(AlgorithmMenu::getGuidedLocalSearchItem), GuidedLocalSearch.class, null,
                new String[] {"0"}, "Lambda coeff must be positive."},
            {"Tabu Search", item(AlgorithmMenu::getTabuSearchItem), Tabu.class, null,
                new String[] {"0"}, "Tabu tenure must be positive."},
            {"Genetic Algorithm", item(AlgorithmMenu::getGeneticAlgorithmItem), GeneticAlgorithm.class,
                new String[] {null, null, "50"}, new String[] {"1"}, "Population size must be >1."},
        });
    }

    /**
     * Identity function that gives each method reference the target type Function<AlgorithmMenu,
     * JMenuItem>. Inside an Object[][] literal a bare method reference has no functional interface
     * to convert to, and it would not compile.
     */
    private static Function<AlgorithmMenu, JMenuItem> item(Function<AlgorithmMenu, JMenuItem> getter) {
        return getter;
    }

    private final Class<?> expected;
    private final String[] settings;
    private final String[] wrong;
    private final String refusal;
    /**
     * Built for every row and every test method, each time through File > Generate graph with
     * CITIES cities.
     */
    private final AlgorithmViewer av = Gui.withGraph(CITIES);

    public AlgorithmRunTest(String label, Function<AlgorithmMenu, JMenuItem> item, Class<?> expected,
            String[] settings, String[] wrong, String refusal) {
        this.expected = expected;
        this.settings = settings;
        this.wrong = wrong;
        this.refusal = refusal;
        // invokeAndWait means the menu click has finished, and the algorithm is installed, before
        // the test method runs.
        Gui.onEdt(item.apply(Gui.menu(av).getAlgorithmMenu())::doClick);
    }

    @After
    public void close() {
        Gui.disposeAll();
    }

    @Test
    public void runEndsInTourOfEveryCityOnce() {
        // Guards the menu wiring: the item must install exactly this class, not a subclass or a
        // neighbour.
        assertEquals(expected, Gui.algorithm(av).getClass());
        if (settings != null) {
            Gui.fill(av, settings);
        }

        // Sets the slider to Fast, presses Start and blocks until the completion dialog appears.
        String message = Gui.run(av);
        // Waits until getTour returns the same object twice, which marks the finished tour as
        // stored.
        Tour tour = Gui.storedTour(av);

        // Matches the viewer's cost format with the default locale and at most two decimals: for
        // example 123.456 becomes "123.46".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        assertEquals("Algorithm has completed execution.\nTour cost is: " + df.format(tour.cost()), message);
        Gui.assertVisitsEveryCityOnce(tour, CITIES);
        // Start stays disabled once a run has finished.
        assertFalse(Gui.controls(av).getButtonPanel().getStartButton().isEnabled());
    }

    @Test
    public void wrongFieldValueIsShownAndRunDoesNotStart() {
        // Rows with no bad values are reported as skipped, not as passed or failed.
        assumeTrue(wrong != null);
        Gui.fill(av, wrong);

        assertEquals(refusal, Gui.run(av));
        // started() being false shows the check came before the first step.
        assertFalse(Gui.algorithm(av).started());
    }
}
