package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;

import java.util.ArrayList;

/**
 * This class implements a Nearest Insertion algorithm.
 * 
 * At the start of the process it searches through all cities to find the
 * two that are closest to one another. These form the initial path.
 * 
 * Repeatedly after that the algorithm works as follows:
 * 1. Search through all unvisited nodes to find the shortest distance from
 * the node to any other node in the current path.
 * 2. This smallest distance node (in 1.) is the one that is next added to 
 * the path, at the position in the tour that gives the lowest tour cost.
 * 
 */
public class NearestInsertion extends TSPAlgorithm
{
	/**
	 * The graph & tour objects.
	 */
	private TSPInstance graph = null;
	private InverseArrayTour tour = null;
	
	// The unvisited cities.
	private ArrayList<City> unvisited = null;
	
	// Completion & progress flags.
	private boolean started = false, complete = false;
	
	// Step counter for distributing work over multiple steps.
	private int step = 0;
	
	/**
	 * Constructor for algorithm.
	 * 
	 * @param tsp	The TSP path as a graph.
	 */
	public NearestInsertion(TSPInstance tsp)
	{
		graph = tsp;
		
		tour = new InverseArrayTour(graph);
		
		unvisited = new ArrayList<City>(graph.size());
		for (City c : graph)
		{
			unvisited.add(c);
		}
	}

	@Override
	public boolean complete()
	{
		return complete;
	}

	@Override
	public TSPInstance getGraph()
	{
		return graph;
	}

	@Override
	public Path getCurrentPath()
	{
		return new InverseArrayTour(tour);
	}

	@Override
	public boolean started()
	{
		return started;
	}

	@Override
	public void step()
	{
		// Step 0 seeds the tour with the closest pair, step 1 inserts one city per call, and
		// Integer.MAX_VALUE marks completion on the call after the last insertion.
		if (step == 0) 		setMinimum();
		else if (step == 1) placeInTour();
		else if (step == Integer.MAX_VALUE) complete = true;
	}
	
	private void setMinimum()
	{
		// Search for 2 nodes with smallest distance.
		double gDist = Double.MAX_VALUE;
		// These stay -1 when there are fewer than two cities, so the get calls below throw.
		int nearestA = -1, nearestB = -1;
		
		// Search for the smallest distance node pair.
		for (int i = 0; i < unvisited.size(); i++)
		{
			for (int j = 0; j < unvisited.size(); j++)
			{
				// Only compare different nodes.
				if (i == j) continue;
				
				double dist = graph.distance(unvisited.get(i).getIndex(),
											 unvisited.get(j).getIndex());
				
				// With <= the last pair scanned among equal distances wins.
				if (dist <= gDist)
				{
					gDist = dist;
					nearestA = i;
					nearestB = j;
				}
			}
		}
		
		// Add the closest pair of cities to the path.
		tour.addToEnd(unvisited.get(nearestA));
		tour.addToEnd(unvisited.get(nearestB));
		
		// Remove the nodes from the unvisited array (using the swap trick.).
		City temp = unvisited.get(nearestA);
		
		// Moves the chosen pair to the last two slots so both removals below take from the end of
		// the list.
		unvisited.set(nearestA, unvisited.get(unvisited.size() - 1));
		unvisited.set(unvisited.size() - 1, temp);

		temp = unvisited.get(nearestB);
		
		unvisited.set(nearestB, unvisited.get(unvisited.size() - 2));
		unvisited.set(unvisited.size() - 2, temp);
		
		unvisited.remove(unvisited.size() - 1);
		unvisited.remove(unvisited.size() - 1);
		
		// Update state; a two-city tour is already complete.
		started = true;
		step = tour.isComplete() ? Integer.MAX_VALUE : 1;
	}
	
	/** 
	 * This method searches for the smallest distance between any unvisited
	 * node, and any node already in the tour.
	 * 
	 * @return the index with the smallest distance to the current tour.
	 */
	private int inspectForSmallest()
	{
		double smallestDist = Double.MAX_VALUE;
		int bestPos = -1;
		
		// Keeps the unvisited city whose nearest tour city is closest, with ties going to the
		// later index. Returns -1 when no city is unvisited.
		for (int i = 0; i < unvisited.size(); i++)
		{
			// Search for the city in the current tour that this city is
			// closest to.
			double minNodeDist = Double.MAX_VALUE;
			
			for (City c : tour)
			{
				double dist = graph.distance(unvisited.get(i).getIndex(),
											 c.getIndex());
				
				if (dist <= minNodeDist)
				{
					minNodeDist = dist;
				}
			}
			
			if (minNodeDist <= smallestDist)
			{
				smallestDist = minNodeDist;
				bestPos = i;
			}
		}
		
		return bestPos;
	}
	
	private void placeInTour()
	{
		// Take the smallest distance added node, insert it in the tour.
		int newNode = inspectForSmallest();
		City newCity = unvisited.get(newNode);
		// Appended first so the loop below can move it through every position.
		tour.addToEnd(newCity);
		
		// Remove it from the list of unvisited cities.
		unvisited.remove(newNode);
		
		// Place newCity in the tour, in the best position.
		City prev = tour.getPrev(newCity);
		City bestPrev = prev, currPrev = prev;
		
		// Only use this if there are 3 or more nodes in the tour.
		if (tour.size() > 2)
		{
			// Each swap moves newCity one place back. The loop ends once its predecessor is the
			// original one again, after one full lap, with bestPrev holding the predecessor at the
			// cheapest position seen.
			double minCost = Double.MAX_VALUE;
		
			// Move the new city through every position in the tour,
			// remembering the position with the lowest cost.
			do
			{
				if (tour.cost() <= minCost)
				{
					minCost = tour.cost();
					bestPrev = prev;
				}
				
				tour.swap(prev, newCity);
				
				prev = tour.getPrev(newCity);
			} while (! prev.equals(currPrev));
			
			// Walk newCity forward until it sits after bestPrev.
			City next = tour.getNext(newCity);
			
			// Move the new city on to the best position found.
			while (! tour.getPrev(newCity).equals(bestPrev))
			{
				tour.swap(newCity, next);
				
				next = tour.getNext(newCity);
			}
		}
		
		// Check for algorithm completion.
		if (tour.isComplete()) step = Integer.MAX_VALUE;
		else step = 1;
	}
}
