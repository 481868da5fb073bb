package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

import java.util.ArrayList;

/**
 * A 2-opt hill climb with Simulated Annealing.
 * Each iteration of the algorithm explores the neighbourhood and picks
 * a random neighbouring tour; if the cost is lower it moves to that
 * tour; otherwise it 'jumps' using the acceptance probability
 * defined by Simulated Annealing.
 */
public class HillClimbSA extends TSPAlgorithm {
	private static final double TEMP_LIMIT = 1.0;	// limit of temperature
	private static final int UNCHANGED_LIMIT = 3; // limit of unchanged temperature cycles
	
	private Tour currentTour = null;
	private Tour bestTour = null;
	private boolean started = false;
	private boolean complete = false;
	
	// fields related to Simulated Annealing
	private double initialTemp = 100.0;	// the starting temperature
	private double temperature = 100.0;	// the current temperature
	private int attemptCount = 0;	// counter for current number of 2-opt moves after cooling
	private int noImprovementCount = 0;	// counter for number of times the cost is unimproved
	private boolean improvement = false;	// flag describing whether a move was accepted in this cycle
	private int attemptLimit = -1;	// number of 2-opt moves until cooling occurs
	private double coolingRate = 0.9;	// rate temperature decreases after cooling
	private int iterations = 0;
	
	/**
	 * Creates a new hill climb algorithm, specifying
	 * the starting tour.
	 * @param t the tour to start from
	 */
	public HillClimbSA(Tour t) {
		currentTour = t;
		// The best tour is kept as a separate copy so that 2-opt moves on currentTour leave it
		// unchanged. The cast means the starting tour must be an InverseArrayTour.
		bestTour = new InverseArrayTour((InverseArrayTour)currentTour);
		
		// Simulated Annealing values (parameters)
		attemptLimit = currentTour.size() * 10; // 10*number of cities
		initialTemp = 20.0;
		temperature = initialTemp;
	}
	
	@Override
	public boolean started() {
		return started;
	}

	@Override
	public boolean complete() {
		return complete;
	}

	@Override
	public synchronized void step() {
		// The first call only marks the run as started; no move is made until the second call.
		if(!started) {
			initialise();
		} else if(!complete && noImprovementCount == UNCHANGED_LIMIT) {
			complete = true;	// we have reached stop criterion
		} else if(!complete && temperature > TEMP_LIMIT) {
			exploreNeighbourhood();
			iterations++;
		} else {
			// When the run ends on temperature, the path shown becomes the best tour found rather
			// than the last one visited.
			currentTour = bestTour;
			complete = true;
		}
	}
	
	/**
	 * Starts the algorithm
	 */
	private void initialise() {
		started = true;
	}
	
	/**
	 * Explores the neighbourhood of a solution and tries a random move from it
	 */
	private void exploreNeighbourhood() {
		
		// set up variables for neighbourhood (2-opt) search
		City startCity = currentTour.getStartCity();
		City fromCity = currentTour.getStartCity();
		City toCity = currentTour.getNext(fromCity);
		
		// calculate size of neighbourhood - size of complete graph,
		// (without path links and includes each edge (a,b) only once not twice, as (b,a) is a duplicate of (a,b))
		int nSize = (currentTour.size() * currentTour.size() - currentTour.size()) / 2;
		
		// arrays for saving neighbourhood
		ArrayList<City> vert1Arr = new ArrayList<City>(nSize);
		ArrayList<City> vert2Arr = new ArrayList<City>(nSize);
		ArrayList<Double> vertCostArr = new ArrayList<Double>(nSize);
		
		/*
		 * iterate over the neighbourhood and store each candidate edge pair
		 * for 2-opt, together with its cost, in arrays
		 */
		boolean innerDone;
		boolean outerDone = false;
		while(!outerDone) {
			// check whether the inner loop has ended
			innerDone = false;
			while(!innerDone) {

				// calculate current edge pair cost
				double cost = currentTour.twoOptCost(fromCity, toCity);
				
				// store edge pair in arrays
				vert1Arr.add(fromCity);
				vert2Arr.add(toCity);
				vertCostArr.add(cost);
				
				// get toCity ready for next iteration
				toCity = currentTour.getNext(toCity);
				// The end test runs after the pair is stored and toCity is advanced, so each inner
				// pass stores at least one pair.
				if(toCity.getIndex() == currentTour.getPrev(startCity).getIndex()) {
					innerDone = true;	// loop finished
				}
			}
			
			// get fromCity ready for next iteration
			fromCity = currentTour.getNext(fromCity);
			// The outer loop stops when fromCity reaches the city two before startCity.
			if(fromCity.getIndex() == currentTour.getPrev(currentTour.getPrev(startCity)).getIndex()) {
				outerDone = true;	// loop finished
			}
		}
		
		// choose a random move from the neighbourhood; accept it if it lowers the cost,
		// otherwise accept it with the Simulated Annealing acceptance probability
		int choice = (int)(Math.random() * vertCostArr.size());
		double bestCost = (double)vertCostArr.get(choice);
		City bestVert1 = vert1Arr.get(choice);
		City bestVert2 = vert2Arr.get(choice);
		
		// delta treats twoOptCost as the full tour cost after the move, and a negative delta means
		// the move is shorter.
		double delta = bestCost - currentTour.cost();
		double randVal = Math.random();
		// A worsening move with delta 5 is accepted with probability exp(-0.25), about 0.78, at
		// temperature 20, but only about 0.08 at temperature 2.
		if(delta < 0 || randVal < Math.exp(-delta / temperature)) {
			currentTour.twoOpt(bestVert1, bestVert2);
			if(currentTour.cost() < bestTour.cost()) {
				// The best tour is copied because later moves change currentTour in place.
				bestTour = new InverseArrayTour((InverseArrayTour)currentTour);
			}
			// This flag is set for any accepted move, including a worse one, so only cycles with
			// no accepted move add to noImprovementCount.
			improvement = true;
		} 

		/*
		 *  once the attempt count reaches attemptLimit the
		 *  temperature is reduced by coolingRate
		 */
		attemptCount++;
		if(attemptCount == attemptLimit) {
			/*
			 * if no improvement is found, we can increment the
			 * UNCHANGED_LIMIT counter
			 */
			if(!improvement) {
				noImprovementCount++;
			}
			improvement = false;	// reset improvement for the next cycle
			temperature *= coolingRate;	// normal cooling
			attemptCount = 0;	// reset counter
		}
		System.out.println("Temperature: " + temperature);
	}

	@Override
	public Path getCurrentPath() {
		return new InverseArrayTour((InverseArrayTour)currentTour);	// return copy
	}

	/**
	 * Returns a copy of the best tour found thus far
	 * @return a copy of the best tour so far
	 */
	public Tour getBestTour() {
		return new InverseArrayTour((InverseArrayTour)bestTour);	// return copy
	}
	
	@Override
	public TSPInstance getGraph() {
		return currentTour.getTSPInstance();
	}
	
	/**
	 * Returns the current temperature.
	 * @return the temperature
	 */
	public double getTemperature() {
		return temperature;
	}
	
	/**
	 * Sets the temperature of the SA algorithm.
	 * Note! This is not the same as the initial temperature
	 * 
	 * @param temp the temperature to set algorithm to
	 */
	public void setTemperature(double temp) {
		this.temperature = temp;
	}
	
	/**
	 * Returns the original (maximum) temperature from which
	 * the algorithm starts cooling.
	 * @return the maximum temperature
	 */
	public double getMaxTemperature() {
		return initialTemp;
	}
	
	/**
	 * Sets the maximum temperature from which the algorithm starts
	 * cooling.
	 * @param temp the maximum temp of algorithm
	 */
	public void setMaxTemperature(double temp) {
		// The current temperature stays the same, so the running search is not affected by this
		// value.
		this.initialTemp = temp;
	}
	
	/**
	 * Returns the current cooling rate. The temperature is multiplied
	 * by the cooling rate after each cooling step.
	 * @return the cooling rate factor
	 */
	public double getCoolingRate() {
		return coolingRate;
	}
	
	/**
	 * Sets the cooling rate of the temperature.
	 * @param rate the cooling rate factor to apply to the temperature
	 */
	public void setCoolingRate(double rate) {
		this.coolingRate = rate;
	}
	
	/**
	 * Returns the current limit to number of attempts before cooling.
	 * @return the attempt limit
	 */
	public int getAttemptLimit() {
		return attemptLimit;
	}
	
	/**
	 * Sets the limit to number of attempts before cooling occurs. 
	 * @param limit the number of attempts before cooling occurs.
	 */
	public void setAttemptLimit(int limit) {
		this.attemptLimit = limit;
	}
	
	/**
	 * Returns the number of iterations this algorithm has executed
	 * @return the number of iterations
	 */
	public int getIterationCount() {
		return iterations;
	}
}
