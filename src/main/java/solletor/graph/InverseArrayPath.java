package solletor.graph;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * inverse[c.getIndex()] holds c's position, or -1 before c is added. City indices must lie in
 * 0..tsp.size()-1.
 */
public class InverseArrayPath implements Path
{
	private TSPInstance graph = null;		// the TSP instance for which this is a path
	private City[] cities = null;			// the cities in the path
	private int[] inverse = null;			// the position of each city (by index) in the path
	private double cost = 0;				// the cost of this Path
	private int size = 0;					// the current number of cities in the Path
	
	public InverseArrayPath(TSPInstance tsp)
	{
		graph = tsp;
		
		cities = new City[tsp.size()];
		inverse = new int[tsp.size()];
		
		for (int i = 0; i < cities.length; i++)
		{
			cities[i] = null;
			inverse[i] = -1;
		}
	}
	
	
	/* Constructs a copy of an existing InverseArrayPath */
	public InverseArrayPath(InverseArrayPath p)
	{
		// Positions past size stay null and -1. The inverse table is rebuilt from the copied
		// cities so the two arrays agree.
		this(p.getTSPInstance());
		size = p.size;
		cost = p.cost;
		
		for (int i = 0; i < size; i++)
		{
			cities[i] = p.cities[i];
			inverse[cities[i].getIndex()] = i;
		}
	}
	
	
	@Override
	public void addToEnd(City c)
	{
		// Once every slot is filled, further cities are ignored, but the cost is still recomputed.
		if (size < cities.length)
		{
			cities[size] = c;
			inverse[c.getIndex()] = size;
			
			size++;
		}
		
		calculateCost();
	}

	
	@Override
	public double cost()
	{
		return cost;
	}
	
	
	public void calculateCost()
	{
		cost = 0;
		
		// No closing edge: n cities give n-1 distances, and an empty or one-city path costs 0.
		for (int i = 0; i < (size - 1); i++)
		{
			cost += graph.distance(cities[i], cities[i + 1]);
		}
	}
	
	
	public TSPInstance getTSPInstance()
	{
		return graph;
	}
	
	
	public boolean isComplete()
	{
		if (size == cities.length)
			return true;
		
		return false;
	}
	
	
	public Iterator<City> iterator()
	{
		return new InverseArrayPathIterator();
	}

	
	public int size()
	{
		return size;
	}
	
	
	@Override
	public boolean isTour()
	{
		return false;
	}
	
	
	public String toString()
	{
		String s = "";
		for (City c : this)
		{
			s += c.getIndex() + " ";
		}

		s += "\n";
		s += "Cost: " + cost;
		
		return s;
	}
	
	
	private class InverseArrayPathIterator implements Iterator<City>
	{
		private int counter = 0;

		public boolean hasNext()
		{
			if (counter < size)
				return true;

			return false;
		}

		public City next()
		{
			if (hasNext())
				return cities[counter++];
			else
				throw new NoSuchElementException();
		}

		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
}
