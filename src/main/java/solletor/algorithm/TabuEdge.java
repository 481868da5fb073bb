package solletor.algorithm;

import solletor.graph.City;

/**
 * This class represents a 'banned' edge in a tour of an algorithm.
 */
public class TabuEdge
{
	/**
	 * The 2 cities adjacent to this tabu edge.
	 */
	private City city1 = null, city2 = null;
	
	/**
	 * The constructor.
	 * @param c1	The first city of the edge.
	 * @param c2	The second city of the edge.
	 */
	public TabuEdge(City c1, City c2)
	{
		city1 = c1;
		city2 = c2;
	}
	
	/**
	 * Getter methods for each city.
	 * @return	The requested city.
	 */
	public City getCity1() { return city1; }
	public City getCity2() { return city2; }
	
	@Override
	public boolean equals(Object obj)
	{
		// Edges are equal when both end cities match in the same order.
		TabuEdge tep = (TabuEdge) obj;
		
		// Order matters, so (a, b) does not equal (b, a); TabuList.isTabu checks both orders
		// itself. A non-TabuEdge argument throws ClassCastException, and null throws
		// NullPointerException.
		if (tep.city1.getIndex() == city1.getIndex() &&
			tep.city2.getIndex() == city2.getIndex())
		{
			return true;
		}
		
		return false;
	}
}
