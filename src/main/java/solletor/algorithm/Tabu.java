package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

import java.util.LinkedList;
import java.util.List;

/**
 * This class implements the Tabu Search local search algorithm.
 * 
 */
public class Tabu extends TSPAlgorithm
{
	/**
	 * The current and best Tour object that this algorithm works on.
	 */
	private Tour currentTour = null, bestTour = null;
	
	// Completion & progress flags.
	private boolean started = false, complete = false;
	
	// The tabu list for this algorithm.
	private TabuList tabuList = null;
	
	// The maximum number of iterations for the algorithm.
	private int maxIterations = 10000;
	
	// Iterations counter.
	private int iters = 0;
	
	public Tabu(Tour t)
	{
		// t is changed in place and must be an InverseArrayTour for the casts. The tabu size is n
		// / 3 and the iteration limit 5n, e.g. 10 edges and 150 iterations for 30 cities. Below 3
		// cities the tabu size is 0.
		currentTour = t;
		
		// Initialise the best tour to the starting value.
		bestTour = new InverseArrayTour((InverseArrayTour)currentTour);
		
		// Instantiate the tabu list.
		tabuList = new TabuList(currentTour.size(), currentTour.size() / 3);
		
		// Set the iterations limit.
		maxIterations = currentTour.size() * 5;
	}
	
	/** -- Abstract class methods overridden below. --------------------------*/
	@Override
	public boolean started()
	{
		return started;
	}
	
	@Override
	public boolean complete()
	{
		return complete;
	}
	
	@Override
	public synchronized void step()
	{
		// The first call already makes one move, so iters is 1 after it.
		if (! started)
		{
			// Initialise the algorithm.
			initialise();
		}
		// If we've hit the iteration limit, finish.
		else if (iters >= maxIterations)
		{
			// A limit lowered below the current iters also ends the run. currentTour then shares
			// the bestTour object.
			currentTour = bestTour;
			complete = true;
			
		}
		// Otherwise explore another neighbourhood.
		else if (! complete)
		{
			exploreNeighbourhood();
		}
	}
	
	private void initialise()
	{
		// Basic set-up flags.
		started = true;
		
		// Complete the first iteration.
		exploreNeighbourhood();
	}
	
	private void exploreNeighbourhood()
	{
		// Store best position.
		double bestCost = Double.MAX_VALUE;
		// These stay -1 when every move is skipped. The tour is then left unchanged, but the
		// iteration still counts.
		int bestVert1 = -1, bestVert2 = -1;
		
		// Loop through all possible pairs of edges.
		for (int i = 0; i < currentTour.size() - 1; i++)
		{
			for (int j = i + 1; j < currentTour.size(); j++)
			{
				double tempCost = currentTour.twoOptCost(i, j);
				
				// If edge is tabu, but better than current cost, OK.
				// If edge not tabu, potentially OK. 
				// Compare to best.
				int iPrev = currentTour.getPrev(i);
				// A move touching a tabu edge at either end is skipped unless it beats the current
				// cost. Among allowed moves, <= makes the later pair win ties.
				int jNext = currentTour.getNext(j);
				
				// Compare the end nodes. If either is tabu, only enter 
				// cost loop if solution is an improvement.
				if ((tabuList.isTabu(currentTour.get(iPrev), 
									 currentTour.get(i))
						|| tabuList.isTabu(currentTour.get(j), 
										   currentTour.get(jNext)))
					&& tempCost >= currentTour.cost()) continue;									 
				
				// Conflict accepted for being due to improvement.
				if (tempCost <= bestCost)
				{
					bestVert1 = i;
					bestVert2 = j;
					bestCost = tempCost;
				}
			}
		}
		
		// If we found a solution, perform the best move.
		if (bestVert1 != -1 && bestVert2 != -1)
		{
			// Make the edge leading into the first vertex tabu.
			int best1Prev = currentTour.getPrev(bestVert1);
			
			// The predecessor is read before the move, while it is still the edge leading into
			// bestVert1.
			tabuList.add(new TabuEdge(currentTour.get(best1Prev), 
									  currentTour.get(bestVert1)));
			
			// Perform the swap.
			currentTour.twoOpt(bestVert1, bestVert2);
		}
		
		// Check to see if new solution is a global best.
		if (currentTour.cost() < bestTour.cost())
		{
			bestTour = new InverseArrayTour((InverseArrayTour)currentTour);
		}
		
		// Increment counter.
		iters++;
	}
	
	@Override
	public Path getCurrentPath()
	{
		return new InverseArrayTour((InverseArrayTour) currentTour);
	}
	
	/** 
	 * This method should return the best tour discovered, and is used in the
	 * plotting algorithm.
	 * @return	The best tour discovered during the run.
	 */
	public Tour getBestTour()
	{
		return new InverseArrayTour((InverseArrayTour)bestTour);
	}
	
	@Override
	public TSPInstance getGraph()
	{
		return currentTour.getTSPInstance();
	}
	
	/**
	 * This method indicates, based on the current tabu list, which edges of
	 * the current tour are tabu.
	 * @return	A flag for each edge of the tour, true if that edge is
	 * 			currently tabu.
	 */
	public List<Boolean> getTabuEdges()
	{
		// Create a list the same size as the problem to hold tabu edges.
		LinkedList<Boolean> l = new LinkedList<Boolean>();
		
		// Go through the entire tour and check each edge.
		for (int i = 0; i < currentTour.size() - 1; i++)
		{
			// Check current and successor cities.
			City curr = currentTour.get(i);
			// Flag i covers the edge from position i to i + 1. The last flag covers the wrap from
			// n − 1 to 0, giving n flags.
			City next = currentTour.get(i + 1);
			
			// Check each edge individually and add it to list.
			l.add(tabuList.isTabu(curr, next));
		}
		
		// Check the last edge by starting at the end and going to the start.
		City curr = currentTour.get(currentTour.size() - 1);
		City next = currentTour.get(0);
		
		l.add(tabuList.isTabu(curr, next));
		
		return l;
	}
	
	public int getTabuSize()
	{
		return tabuList.size();
	}
	
	/**
	 * Replaces the list, so all current tabu edges are dropped.
	 */
	public void setTabuSize(int i)
	{
		// Reset the tabu list.
		tabuList = new TabuList(currentTour.size(), i);
	}
	
	public int getIterationLimit() { return maxIterations; }
	
	public void setIterationLimit(int i)
	{
		if (i <= 0)
		{
			throw new IllegalArgumentException("Illegal number of iterations: " + i);
		}
		
		maxIterations = i;
	}
}
