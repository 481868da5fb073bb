package solletor.algorithm;

import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

import java.util.Random;

/**
 * This class implements the random tour search algorithm.
 * This just swaps nodes in the tour at random.
 */
public class RandomTourSearch extends TSPAlgorithm
{
	
	/**
	 * The current and best Tour object that this algorithm works on.
	 */
	private Tour currentTour = null, bestTour = null;
	
	// The valid iteration limit.
	private int iterLimit = 500;
	
	// Iteration count.
	private int iters = 0;
	
	// Progress & completion flags.
	private boolean started = false;
	private boolean complete = false;
	
	/**
	 * Constructor for the search.
	 * 
	 * @param t  The Tour object that this algorithm will operate on.
	 */
	public RandomTourSearch(Tour t)
	{
		// t is not copied, so the caller's tour is changed by every swap. It must be an
		// InverseArrayTour for the casts in this class.
		currentTour = t;
		
		// Set current best tour to initialised tour.
		bestTour = new InverseArrayTour((InverseArrayTour)currentTour);
	}
	
	/* -- Abstract class methods overridden below. ---------------------------*/
	@Override
	public boolean complete()
	{
		return complete;
	}
	
	@Override
	public Path getCurrentPath()
	{
		return new InverseArrayTour((InverseArrayTour) currentTour);
	}
	
	public Tour getBestTour()
	{
		return new InverseArrayTour((InverseArrayTour) bestTour);
	}
	
	@Override
	public TSPInstance getGraph()
	{
		return currentTour.getTSPInstance();
	}
	
	@Override
	public boolean started()
	{
		return started;
	}
	
	@Override
	public void step()
	{
		// After the limit, every call replaces currentTour with a fresh copy of the best tour.
		// With a limit of 0 or below, explore never runs and started stays false.
		if (iters >= iterLimit)
		{
			complete = true;
			currentTour = new InverseArrayTour((InverseArrayTour)bestTour);
		}
		else explore();
	}
	
	/**
	 * This uses the basic swap operation on 2 randomly selected nodes.
	 */
	private void explore()
	{
		started = true;
		
		// Pick 2 random cities.
		Random rand = new Random();
		// first and second may be equal.
		int first = rand.nextInt(currentTour.size());
		int second = rand.nextInt(currentTour.size());
		
		// Perform a swap.
		currentTour.swap(first, second);
		
		// Calculate cost and compare to existing best value.
		currentTour.calculateCost();
		
		// Strict <, so among equal costs the earliest tour found is kept. The cost is recalculated
		// just above, so this compares the tour after the swap.
		if (currentTour.cost() < bestTour.cost())
		{
			bestTour = new InverseArrayTour((InverseArrayTour)currentTour);
		}
		
		iters++;
	}
	
	/**
	 * This method returns the configurable iteration limit for the algorithm.
	 * @return	The valid iteration limit for the algorithm run.
	 */
	public int getIterationLimit() { return iterLimit; }
	
	/**
	 * This sets the limit for the number of swaps for algorithm run.
	 * @param i	The number of swap operations to run the algorithm for.
	 */
	public void setIterationLimit(int i) { iterLimit = i; }
}
