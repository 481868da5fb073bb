package solletor.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Cities are kept in visiting order, with no position table. The visited map takes part in equals,
 * while isComplete compares counts only.
 */
public class PermutationTour implements ArrayTour, Iterable<City>
{
	private TSPInstance graph = null;			// the TSP instance
	private ArrayList<City> cities = null;		// the array of cities in the order that they appear in the tour
	private Map<City, Boolean> visited = null;	// what cities have been visited by the tour
	private double cost = 0;					// current cost of the tour
	
	public PermutationTour(TSPInstance tsp)
	{
		graph = tsp;
		cities = new ArrayList<City>(graph.size());
		visited = new HashMap<City, Boolean>(graph.size());
	}
	
	
	/* Construct a tour from an existing ArrayTour instance */
	public PermutationTour(ArrayTour t)
	{
		this(t.getTSPInstance());
		
		for (City c: t)
		{
			cities.add(c);
			visited.put(c, true);
		}
		
		cost = t.cost();
	}


	public void add(int i, City c)
	{
		// Only strictly interior positions are accepted. Both 0 and size throw, so use add(City)
		// to append.
		if (i > 0 && i < cities.size())	// if 0 < i < size
		{
			cities.add(i, c);
			visited.put(c, true);
			calculateCost();
		}
		else
		{
			throw new IndexOutOfBoundsException();
		}
	}


	@Override
	public void add(City c)
	{
		cities.add(c);
		visited.put(c, true);
		calculateCost();
	}
	
	
	@Override
	public double cost()
	{
		return cost;
	}


	@Override
	public int size()
	{
		return cities.size();
	}
	
	
	@Override
	public City get(int i)
	{
		// Index size wraps to the first city, so get(i + 1) on the last position returns the
		// closing edge's endpoint.
		if (i == cities.size())
		{
			return cities.get(0);
		}
		else
		{
			return cities.get(i);
		}
	}



	@Override
	public TSPInstance getTSPInstance()
	{
		return graph;
	}


	@Override
	public boolean isComplete()
	{
		if (cities.size() == graph.size())
			return true;
		
		return false;
	}


	@Override
	public Iterator<City> iterator()
	{
		return new PermutationTourIterator();
	}
	

	@Override
	public void twoOpt(int i, int j)
	{
		if (i > j)	// swap i and j so that i < j
		{
			int temp = i;
			i = j;
			j = temp;
		}
		
		// The cost is computed before the reversal, because twoOptCost reads the current order.
		cost = twoOptCost(i, j);
		
		while (i < j)
		{
			// reverse the order of the cities in the tour from i to j
			swap(i, j);
			
			i++;
			j--;
		}
	}
	
	
	@Override
	public double twoOptCost(int i, int j)
	{
		int iPred = -1;
		int jSucc = -1;
		
		if (i > j)	// swap i and j so that i < j
		{
			int temp = i;
			i = j;
			j = temp;
		}
		
		if (i == 0)	// if i is the first element, its predecessor is the last element
		{
			iPred = cities.size() - 1;
		}
		else
		{
			iPred = i - 1;
		}
		
		if (j == cities.size() - 1)
		{
			jSucc = 0;
		}
		else
		{
			jSucc = j + 1;
		}
		
		// Reversing the whole tour keeps the same edges, so the cost is unchanged.
		if (i == 0 && j == cities.size() - 1)
		{
			return cost;
		}
		
		
		// For example, reversing positions 1..2 of A,B,C,D replaces A-B and C-D with A-C and B-D.
		double breakCost = graph.distance(cities.get(i), cities.get(iPred)) + graph.distance(cities.get(j), cities.get(jSucc));
		double joinCost = graph.distance(cities.get(iPred), cities.get(j)) + graph.distance(cities.get(i), cities.get(jSucc));
		
		return cost - breakCost + joinCost;
	}
	
	
	@Override
	public double twoOptDelta(int i, int j)
	{
		int iPred = -1;
		int jSucc = -1;
		
		if (i > j)	// swap i and j so that i < j
		{
			int temp = i;
			i = j;
			j = temp;
		}
		
		if (i == 0)	// if i is the first element, its predecessor is the last element
		{
			iPred = cities.size() - 1;
		}
		else
		{
			iPred = i - 1;
		}
		
		if (j == cities.size() - 1)
		{
			jSucc = 0;
		}
		else
		{
			jSucc = j + 1;
		}
		
		if (i == 0 && j == cities.size() - 1)
		{
			return 0;
		}
		
		
		double breakCost = graph.distance(cities.get(i), cities.get(iPred)) + graph.distance(cities.get(j), cities.get(jSucc));
		double joinCost = graph.distance(cities.get(iPred), cities.get(j)) + graph.distance(cities.get(i), cities.get(jSucc));
		
		return joinCost - breakCost;
	}
	
	
	private void swap(int i, int j)
	{
		City c = cities.get(i);
		cities.set(i, cities.get(j));
		cities.set(j, c);
	}
	
	
	/* (Re)calculate the cost of the tour */
	public void calculateCost()
	{
		cost = 0;
		
		// Zero or one city costs 0. With two cities, the single edge is counted twice, there and
		// back.
		if (this.size() > 1)
		{
			for (int i = 0; i < cities.size() - 1; i++)
			{
				cost += graph.distance(cities.get(i), cities.get(i + 1));
			}
	
			// Be sure to add the edge between the first and last cities in the tour
			cost += graph.distance(cities.get(cities.size() - 1), cities.get(0));
		}
	}
	
	
	/* Builds a tour visiting the cities in the order of the TSP instance */
	public static ArrayTour randomTour(TSPInstance tsp)
	{
		ArrayTour t = new PermutationTour(tsp);
		
		Iterator<City> it = tsp.iterator();
		
		while (it.hasNext())
		{
			// Each add recomputes the full cost, so building the tour makes O(n^2) distance calls.
			t.add(it.next());
		}
		
		return t;
	}
	
	
	/**
	 * Equality needs the same instance, the same city order, the same visited map and exactly the
	 * same cost value.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		PermutationTour pt = (PermutationTour)obj;
		
		if (!graph.equals(pt.graph))
			return false;
		
		if (!cities.equals(pt.cities))
			return false;
		
		if (!visited.equals(pt.visited))
			return false;
		
		if (cost != pt.cost)
			return false;
		
		return true;
	}

	
	public String toString()
	{
		String s = "";
		for (City c : cities)
		{
			s += c.getIndex() + " ";
		}

		s += "\n";
		s += "Cost: " + cost;
		
		return s;
	}
	
	
	private class PermutationTourIterator implements Iterator<City>
	{
		private int counter = 0;

		public boolean hasNext()
		{
			if (counter < cities.size())
				return true;

			return false;
		}

		public City next()
		{
			if (hasNext())
				return cities.get(counter++);
			else
				throw new NoSuchElementException();
		}

		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
}
