package solletor.graph;

import java.util.Iterator;

/**
 * isTour tells callers whether cost() counts the closing edge back to the start.
 */
public interface Path extends Iterable<City>
{
	// Returns the number of cities in the path
	public int size();
	
	// Returns the current cost of the path
	public double cost();
	
	// Iterates over the cities in the path
	public Iterator<City> iterator();
	
	// Adds a city to the end of the path
	public void addToEnd(City c);
	
	// Returns the TSP instance for which this is a path
	public TSPInstance getTSPInstance();
	
	// Returns whether the specific Path implementation is a tour
	public boolean isTour();
}
