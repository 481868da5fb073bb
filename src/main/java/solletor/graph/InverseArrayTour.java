/*
 * Stores a closed tour as an array of cities in visiting order, plus an inverse array that maps
 * each city's index to its position, so a city's place or neighbours are found without searching.
 * Every operation that moves cities must update both arrays together, which the two swap methods
 * do. The cost field caches the length of the loop, including the edge from the last city back to
 * the first. addToEnd and swap(City, City) recompute that cost, and twoOptDelta prices a reversal
 * from four edges without changing the tour.
 */
package solletor.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Random;

public class InverseArrayTour implements Tour
{
	private TSPInstance graph = null;		// the TSP instance for which this is a tour
	private City[] cities = null;			// the cities in the tour
	private int[] inverse = null;			// the position of each city (by index) in the tour
	private double cost = 0;				// the cost of this tour
	private int size = 0;					// the current number of cities in the tour
	
	public InverseArrayTour(TSPInstance tsp)
	{
		graph = tsp;
		
		cities = new City[tsp.size()];
		inverse = new int[tsp.size()];
		
		for (int i = 0; i < cities.length; i++)
		{
			cities[i] = null;
			// -1 marks a city index that has not been placed in the tour yet.
			inverse[i] = -1;
		}
	}
	
	
	/* Constructs a copy of an existing InverseArrayTour */
	public InverseArrayTour(InverseArrayTour t)
	{
		this(t.getTSPInstance());
		size = t.size;
		cost = t.cost;
		
		for (int i = 0; i < size; i++)
		{
			cities[i] = t.cities[i];
			// Rebuilds inverse from the copied cities instead of copying it, so cities outside the
			// copied prefix stay at -1.
			inverse[cities[i].getIndex()] = i;
		}
	}
	
	
	public void addAfter(City c1, City c2)
	{
		// Append the new city c2, then swap it backwards until it
		// reaches the position just after c1
		int loc = inverse[c1.getIndex()];
		
		if (loc <= size || loc >= cities.length)
		{
			addToEnd(c2);
			
			// Each pass swaps the cities at j and j-1 and decrements j, walking c2 back one place
			// at a time toward position loc + 1.
			for (int i = loc + 1, j = size - 1; j > i;)
			{
				swap(cities[j], cities[--j]);
			}
		}
		else
		{
			addToEnd(c2);
		}
	}
	
	
	public void addBefore(City c1, City c2)
	{
		
	}
	
	
	@Override
	public void addToEnd(City c)
	{
		// Once the array is full, further cities are dropped, but the cost is still recomputed.
		if (size < cities.length)
		{
			cities[size] = c;
			inverse[c.getIndex()] = size;
			
			size++;
		}
		
		calculateCost();
	}
	
	
	@Override
	public City getStartCity()
	{
		return cities[0];
	}

	
	@Override
	public double cost()
	{
		return cost;
	}
	
	
	@Override
	public void calculateCost()
	{
		// Sums consecutive edges and then closes the loop: for the order A, B, C the cost is
		// d(A,B) + d(B,C) + d(C,A).
		cost = 0;
		
		for (int i = 0; i < (size - 1); i++)
		{
			cost += graph.distance(cities[i], cities[i + 1]);
		}
		
		cost += graph.distance(cities[size - 1], cities[0]);
	}
	
	
	/* Randomly choose a tour of all the cities in a TSP instance */
	public static Tour randomTour(TSPInstance tsp)
	{
		Tour t = new InverseArrayTour(tsp);
		
		ArrayList<City> cities = new ArrayList<City>(tsp.size());
		Random rand = new Random();
		
		int next = 0;
		
		for (City c : tsp)
		{
			cities.add(c);
		}
		
		while (cities.size() > 0)
		{
			// Removing a random remaining city each round places every city exactly once, in a
			// uniformly random order.
			next = rand.nextInt(cities.size());
			
			t.addToEnd(cities.remove(next));
		}
		
		return t;
	}
	
	
	@Override
	public City getNext(City a)
	{
		// The modulo wraps the last position to 0, so the last city's successor is the first city.
		int ind = (inverse[a.getIndex()] + 1) % size;
		return cities[ind];
	}
	
	
	@Override
	public City getPrev(City a)
	{
		// Java's % keeps the sign, so position 0 gives -1 here, which is then mapped to the last
		// position.
		int ind = (inverse[a.getIndex()] - 1) % size;
		
		if (ind == -1)
			ind = size - 1;
		
		return cities[ind];
	}
	
	
	@Override
	public TSPInstance getTSPInstance()
	{
		return graph;
	}
	
	
	@Override
	public boolean isComplete()
	{
		if (size == cities.length)
			return true;
		
		return false;
	}
	
	
	@Override
	public Iterator<City> iterator()
	{
		return new InverseArrayTourIterator();
	}

	
	@Override
	public void twoOpt(City a, City b)
	{
		// The new cost is taken before anything moves, because twoOptDelta reads the neighbours of
		// a and b in their current places.
		cost = twoOptCost(a, b);
		
		
		int i = inverse[a.getIndex()];
		int j = inverse[b.getIndex()];
		
		if (i > j)
		{
			City temp = a;
			a = b;
			b = temp;
			
			i = inverse[a.getIndex()];
			j = inverse[b.getIndex()];
		}
		
		City aNext;
		City bPrev;
		
		while (i <= j)
		{
			// Neighbours are looked up before the swap, since the swap changes the positions that
			// getNext and getPrev read.
			aNext = getNext(a);
			bPrev = getPrev(b);
			
			swap(a, b);
			
			a = aNext;
			b = bPrev;
			
			i++;
			j--;
		}
	}
	
	
	
	public void swap(City a, City b)
	{
		int i = inverse[a.getIndex()];
		int j = inverse[b.getIndex()];
		
		inverse[a.getIndex()] = j;
		inverse[b.getIndex()] = i;

		cities[i] = b;
		cities[j] = a;
		
		calculateCost();
	}
	
	@Override
	public double twoOptCost(City a, City b)
	{
		int i = inverse[a.getIndex()];
		int j = inverse[b.getIndex()];

		if (i > j)
		{
			City temp = a;
			a = b;
			b = temp;
			
			i = inverse[a.getIndex()];
			j = inverse[b.getIndex()];
		}
		
		return cost + twoOptDelta(a, b);
	}
	
	
	@Override
	public double twoOptDelta(City a, City b)
	{
		int i = inverse[a.getIndex()];
		int j = inverse[b.getIndex()];

		if (i > j)
		{
			City temp = a;
			a = b;
			b = temp;
			
			i = inverse[a.getIndex()];
			j = inverse[b.getIndex()];
		}
		
		// Reversing the whole tour doesn't change its cost
		if (i == 0 && j == size - 1)
			return 0;
		
		int iPrev = inverse[getPrev(a).getIndex()];
		int jNext = inverse[getNext(b).getIndex()];
		
		// Reversing positions i..j removes edges (iPrev, i) and (j, jNext) and adds (iPrev, j) and
		// (i, jNext). Edges inside the range only change direction. For A B C D E with i=1 and
		// j=3, the result A D C B E swaps AB+DE for AD+BE.
		double breakCost = graph.distance(cities[i], cities[iPrev]) + graph.distance(cities[j], cities[jNext]);
		double joinCost = graph.distance(cities[iPrev], cities[j]) + graph.distance(cities[i], cities[jNext]);
		
		return joinCost - breakCost;
	}
	
	
	public int size()
	{
		return size;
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



	@Override
	public City get(int i)
	{
		return cities[i];
	}

	
	@Override
	public void swap(int i, int j)
	{
		// Exchanges by position and leaves the cached cost untouched, so callers such as
		// twoOpt(int, int) must recompute it afterwards.
		City tempCity = cities[i];
		cities[i] = cities[j];
		cities[j] = tempCity;
		
		inverse[cities[i].getIndex()] = i;
		inverse[cities[j].getIndex()] = j;
	}


	@Override
	public void twoOpt(int i, int j)
	{
		if (i > j)
		{
			int temp = i;
			i = j;
			j = temp;
		}
		
		// Stops when the indices meet or cross, so the middle of an odd-length range stays put and
		// i == j changes nothing.
		while (i < j)
		{
			swap(i, j);
			
			i++;
			j--;
		}
		
		calculateCost();
	}


	@Override
	public double twoOptCost(int i, int j)
	{
		if (i > j)
		{
			int temp = i;
			i = j;
			j = temp;
		}
		
		// Adding the delta is only correct while the cached cost is current.
		return cost + twoOptDelta(i, j);
	}


	@Override
	public double twoOptDelta(int i, int j)
	{
		if (i > j)
		{
			int temp = i;
			i = j;
			j = temp;
		}
		
		// Reversing the whole tour doesn't change its cost
		if (i == 0 && j == cities.length - 1)
			return 0;
		
		// Wrap-around neighbours: i = 0 takes the last position as its predecessor.
		int iPrev = getPrev(i);
		int jNext = getNext(j);

		double breakCost = graph.distance(cities[i], cities[iPrev]) + graph.distance(cities[j], cities[jNext]);
		double joinCost = graph.distance(cities[iPrev], cities[j]) + graph.distance(cities[i], cities[jNext]);
		
		return joinCost - breakCost;
	}
	
	
	public int getNext(int i)
	{
		return (i + 1) % size;
	}
	
	
	public int getPrev(int i)
	{
		int ind = (i - 1) % size;
		
		if (ind == -1)
			return size - 1;
		else
			return ind;
	}
	
	
	public boolean isTour()
	{
		return true;
	}
	
	
	private class InverseArrayTourIterator implements Iterator<City>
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
			// Visits only the filled positions 0 to size-1, starting at array position 0.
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
