package solletor.algorithm;

import static org.junit.Assert.assertEquals;

import solletor.graph.City;
import solletor.graph.TSPInstance;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class FarthestInsertionTest {
    /**
     * The farthest pair that seeds the tour often includes the last unvisited city; that city
     * must still leave the unvisited list exactly once.
     */
    @Test(timeout = 60000)
    public void everyCityOnceOverManySmallGraphs() {
        for (int run = 0; run < 300; run++) {
            TSPInstance graph = TSPInstance.generateInstance(6);
            FarthestInsertion fi = new FarthestInsertion(graph);
            while (!fi.complete()) {
                fi.step();
            }

            Set<Integer> visited = new HashSet<Integer>();
            for (City c : fi.getCurrentPath()) {
                visited.add(c.getIndex());
            }
            assertEquals(6, fi.getCurrentPath().size());
            assertEquals(6, visited.size());
        }
    }
}
