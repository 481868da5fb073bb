/*
 * Checks InverseArrayTour on a fixed five-city graph: placing a city right after another, and the
 * 2-opt cost of reversing the whole tour.
 */
package solletor.graph;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class InverseArrayTourTest {
    private final TSPInstance graph = new TSPInstance(new Point2D.Double[] {new Point2D.Double(0, 0),
        new Point2D.Double(40, 0), new Point2D.Double(40, 30), new Point2D.Double(0, 30), new Point2D.Double(20, 50)});
    private final InverseArrayTour tour = new InverseArrayTour(graph);

    @Test
    public void addAfterPlacesNewCityJustAfterGivenOne() {
        for (int i = 0; i < 4; i++) {
            tour.addToEnd(graph.get(i));
        }
        // The tour is 0,1,2,3, so putting city 4 just after city 1 gives 0,1,4,2,3.
        tour.addAfter(graph.get(1), graph.get(4));

        List<Integer> order = new ArrayList<Integer>();
        for (City c : tour) {
            order.add(c.getIndex());
        }
        assertEquals(List.of(0, 1, 4, 2, 3), order);
    }

    @Test
    public void reversingWholeTourByCityKeepsCost() {
        for (City c : graph) {
            tour.addToEnd(c);
        }
        // From the first city to the last spans the whole tour, and reversing all of it keeps the
        // same edges, so the delta is 0 and the cost is unchanged in either argument order.
        assertEquals(0, tour.twoOptDelta(graph.get(0), graph.get(4)), 1e-9);
        assertEquals(tour.cost(), tour.twoOptCost(graph.get(4), graph.get(0)), 1e-9);
    }
}
