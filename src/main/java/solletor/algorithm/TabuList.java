package solletor.algorithm;

import solletor.graph.City;

import java.util.LinkedList;
import java.util.Queue;

/**
 * This class implements a fixed-size first in - first out data structure for
 * storing tabu edges during the running of a Tabu search algorithm.
 */
public class TabuList
{
	/**
	 * The size of the tabu list.
	 */
	private int maxSize = 7;
	
	/**
	 * The contents of the tabu list.
	 */
	private Queue<TabuEdge> tabuList;
	
	/**
	 * The constructor.
	 */
	public TabuList(int n)
	{
		// n is not used; maxSize keeps its default of 7.
		tabuList = new LinkedList<TabuEdge>();
	}
	
	public TabuList(int n, int s)
	{
		maxSize  = s;
		tabuList = new LinkedList<TabuEdge>();
	}
	
	/**
	 * This method returns the maximum size of the tabu list.
	 * @return The size of the tabu list.
	 */
	public int size() { return maxSize; }
	
	/**
	 * This method adds a new TabuEdge to this list.
	 * @param e	The new edge to be added.
	 */
	public void add(TabuEdge e)
	{
		tabuList.add(e);
		
		// Remove older elements, if necessary.
		if (tabuList.size() > maxSize)
		{
			// Drops the oldest edge, which with maxSize 0 is the one just added.
			tabuList.remove();
		}
	}
	
	/**
	 * This method indicates whether or not a given edge in the graph is 
	 * tabu - i.e. if it is contained in the tabuList queue, in either
	 * direction.
	 */
	public boolean isTabu(City c1, City c2)
	{
		for (TabuEdge t : tabuList)
		{
			// Matched by city index in either order, scanning every stored edge.
			if ((t.getCity1().getIndex() == c1.getIndex() && t.getCity2().getIndex() == c2.getIndex()) ||
				(t.getCity1().getIndex() == c2.getIndex() && t.getCity2().getIndex() == c1.getIndex()))
			{
				return true;
			}
		}
		
		return false;
	}
}
