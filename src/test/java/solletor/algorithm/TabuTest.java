/*
 * Checks that Tabu keeps working at the edges of its settings: a tabu tenure of zero, and an
 * iteration limit set below the iterations already done.
 */
package solletor.algorithm;

import static org.junit.Assert.assertTrue;

import solletor.graph.InverseArrayTour;
import solletor.graph.TSPInstance;

import org.junit.Test;

public class TabuTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own random
     * ten-city tour and a fresh search.
     */
    private final Tabu tabu = new Tabu(InverseArrayTour.randomTour(TSPInstance.generateInstance(10)));

    @Test
    public void tabuSizeZeroStillMakesMoves() {
        tabu.setTabuSize(0);
        for (int i = 0; i < 5; i++) {
            tabu.step();
        }
        assertTrue(tabu.started());
    }

    @Test(timeout = 10000)
    public void limitLoweredBelowIterationsDoneEndsRun() {
        for (int i = 0; i < 5; i++) {
            tabu.step();
        }
        // Five steps are already done, so a limit of 2 is passed; the next step must end the run,
        // and the timeout fails the test if it never does.
        tabu.setIterationLimit(2);
        tabu.step();
        assertTrue(tabu.complete());
    }
}
