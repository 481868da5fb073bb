package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

import java.util.ArrayList;

/**
 * This class implements the Simulated Annealing local search algorithm.
 * 
 */
public class SimulatedAnnealing extends TSPAlgorithm
{
	// The temperature at which annealing is complete.
	private static final double TEMP_LIMIT = 1.0;
	// The total number of unchanged steps allowed.
	private static final int UNCHANGED_LIMIT = 3;
	
	/**
	 * The current and best tour that this algorithm works on.
	 */
	private Tour currentTour = null, bestTour = null;
	
	// Completion & progress flags.
	private boolean started = false, complete = false;
	
	/**
	 * The initial and running temperatures (see annealing process).
	 * The maximum temperature started at.
	 */
	private double initialTemp = 100.0, temperature = 100.0;
	
	/**
	 * The number of annealing steps since the last temperature change.
	 * The total number of unchanged results at a particular temperature.
	 */
	private int attemptCount = 0, noImprovementCount = 0;
	
	/**
	 * The improvement flag for the current solution.
	 */
	private boolean improvement = false;

	// The limit on number of steps the algorithm takes before reducing 
	// temperature.
	private int attemptLimit = -1;
	
	/**
	 * The cooling rate for the annealing process. This is a multiplicative
	 * factor between 0 and 1 for how quickly the temperature drops.
	 * 0 = immediate cooling, 1 = no change from maximum temperature.
	 */
	private double coolingRate = 0.9;
	
	// The count of the total number of iterations (attempts at a move)
	// over the whole run.
	private int iterations = 0;
	
	public SimulatedAnnealing(Tour t)
	{
		currentTour = t;
		
		// Initialise the best tour to the starting value.
		bestTour = new InverseArrayTour((InverseArrayTour)currentTour);
		
		// Set limits based on problem size.
		attemptLimit = currentTour.size() * 10;
		
		// Initialise the starting temperature.
		initialTemp = 20.0;
		// initialTemp 20 replaces the field default of 100. With coolingRate 0.9 the temperature
		// drops below TEMP_LIMIT after 29 intervals (20 × 0.9^29 ≈ 0.94). Each interval is
		// attemptLimit = 10n moves, e.g. 500 moves for 50 cities.
		temperature = initialTemp;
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
		// The first call both sets started and makes one move, so iterations is 1 after it.
		if (! started)
		{
			// Initialise the algorithm.
			initialise();
			
			// Explore a neighbourhood.
			exploreNeighbourhood();
			
			iterations++;
		}
		// If we've not improved for a certain number of temperature
		// intervals, and we finished at least 1 iteration, finish.
		else if (! complete && noImprovementCount == UNCHANGED_LIMIT)
		{
			// Ends after UNCHANGED_LIMIT temperature intervals in which no move was accepted.
			complete = true;
			
		}
		// If we've not yet cooled down to the limit, keep going.
		else if (! complete && temperature > TEMP_LIMIT)
		{
			// Otherwise explore another neighbourhood.
			exploreNeighbourhood();
			
			iterations++;
		}
		// Cooled down to the limit: restore the best tour and finish.
		else
		{
			// currentTour now shares the bestTour object rather than holding a copy.
			currentTour = bestTour;
			complete = true;
		}
	}
	
	private void initialise()
	{
		// Basic set-up flags.
		started = true;
	}
	
	/**
	 * This procedure computes all possible 2-opt exchanges to the current
	 * tour, randomly selects one and accepts it based on the change in cost.
	 */
	private void exploreNeighbourhood()
	{
		City a, b;
		
		// Store the first instance of the tour start.
		City startCity = currentTour.getStartCity();
		
		// Pick the first 2 vertices.
		a = currentTour.getStartCity();
		b = currentTour.getNext(a);
		
		// Store arrays for all possible 2-opt arc pair swap options.
		int	nSize = ((currentTour.size() * currentTour.size()) 
						- currentTour.size()) / 2;
		
		// nSize = (n² − n) / 2 is only the initial capacity, e.g. 45 for 10 cities.
		ArrayList<City> vert1Arr = new ArrayList<City>(nSize);
		ArrayList<City> vert2Arr = new ArrayList<City>(nSize);
		ArrayList<Double> vertCostArr = new ArrayList<Double>(nSize);
		
		// Precompute all possible options.
		boolean outerDone = false;
		
		while (! outerDone)
		{
			boolean innerDone = false;
			
			while (! innerDone)
			{
				double cost = currentTour.twoOptCost(a, b);
				
				// Store the nodes and costs for later reference.
				vert1Arr.add(a);
				vert2Arr.add(b);
				vertCostArr.add(cost);
				
				// Advance the inner vertex.
				b = currentTour.getNext(b);
				
				// Guard based on edges.
				if (b.getIndex() == currentTour.getPrev(startCity).getIndex())
				{
					innerDone = true;
				}
			}
			
			// Advance the outer vertex, and start the inner one just after it.
			a = currentTour.getNext(a);
			b = currentTour.getNext(a);
			
			// Guard based on edges.
			if (a.getIndex() == 
					currentTour.getPrev(currentTour.getPrev(startCity)).getIndex())
			{
				outerDone = true;
			}
		}
		
		// Choose a random 2-opt swap to perform.
		int choice = (int)(Math.random() * vertCostArr.size());
		
		// Grab the associated swap options and associated cost.
		double choiceCost = vertCostArr.get(choice);
		// Math.random() is below 1, so choice is a valid index. The move is picked uniformly, not
		// by cost.
		City choiceVert1 = vert1Arr.get(choice);
		City choiceVert2 = vert2Arr.get(choice);
		
		// Compare the chosen move with the current tour.
		double delta = choiceCost - currentTour.cost();
		
		// A worse move (delta ≥ 0) is accepted with probability exp(−delta / temperature). For
		// delta 2 that is about 0.90 at temperature 20 and about 0.14 at temperature 1.
		double randVal = Math.random();
		
		// Accept improvements, or worse moves with a temperature-based chance.
		if (delta < 0.0 || randVal < Math.exp(-delta / temperature))
		{
			// If better, or unlucky, perform the 2-opt swap.
			currentTour.twoOpt(choiceVert1, choiceVert2);
			
			// Check for improvement on the best solution.
			if (currentTour.cost() < bestTour.cost())
			{
				// Copied, since currentTour keeps changing in place.
				bestTour = new InverseArrayTour((InverseArrayTour)currentTour);
			}
			
			// Set the improvement flag.
			improvement = true;
		}
		
		// Update counters.
		attemptCount++;
		
		// Compared with ==, so attemptLimit must stay above the current attemptCount or the
		// temperature never drops. improvement is set by any accepted move, worse ones included,
		// so an interval counts as unchanged only if nothing was accepted.
		if (attemptCount == attemptLimit)
		{
			// Increment the flatness counter.
			if (! improvement)
			{
				noImprovementCount++;
			}
			
			// Reset the flag for the next temperature interval.
			improvement = false;
			
			// Reduce temperature - reset attempt counter.
			temperature *= coolingRate;
			attemptCount = 0;
		}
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
	
	/* -- Getter/setter methods ---------------------------------------------*/
	
	public double getTemperature() { return temperature; }
	
	public void setTemperature(double t) { temperature = t; }
	
	public double getMaxTemperature() { return initialTemp; }
	
	/**
	 * Changes only initialTemp; the running temperature is set separately.
	 */
	public void setMaxTemperature(double t) { initialTemp = t; }
	
	public double getCoolingRate() { return coolingRate; }
	
	public void setCoolingRate(double r) { coolingRate = r; }
	
	public int getAttemptLimit() { return attemptLimit; }
	
	public void setAttemptLimit(int l) { attemptLimit = l; }
	
	public int getIterationCount() { return iterations; }
}
