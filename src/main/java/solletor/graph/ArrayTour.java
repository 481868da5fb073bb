package solletor.graph;

import java.util.Iterator;

/**
 * Tours addressed by position. In PermutationTour the two-opt methods swap a and b first, so
 * either order gives the same result.
 */
public interface ArrayTour extends Iterable<City>
{
	/* Iterates over the tour */
	public Iterator<City> iterator();
	
	
	/* Returns the City at position i in the tour */
	public City get(int i);
	
	
	/* The total cost of the tour */
	public double cost();
	
	
	/* The number of cities in the tour */
	public int size();
	
	
	/* Performs a two-opt move on the two Cities contained within a and b */
	public void twoOpt(int a, int b);
	
	
	/* Calculates the cost of the tour if a two-opt move was performed on the two Cities 
	 * contained in a and b, but doesn't modify the tour */
	public double twoOptCost(int a, int b);
	
	
	/* The change in the cost of the tour if a two-opt move was performed on the Cities 
	 * contained in a and b, but doesn't modify the tour */
	public double twoOptDelta(int a, int b);
	
	
	/* Adds a city to the tour */
	public void add(City c);
	
	
	/* Adds the City to position i of the tour */
	public void add(int i, City c);
	
	
	/* Returns whether all the Cities in the TSP Instance have been added to the tour */
	public boolean isComplete();
	
	
	/* Returns the TSP Instance for which this is a tour */
	public TSPInstance getTSPInstance();
	
	
	/* Recalculates the cost of the tour from scratch */
	public void calculateCost();
}
