/*
 * Runs best-improvement 2-opt hill climbing from a sequence of random tours and keeps the cheapest
 * tour seen. Step 0 draws a fresh random tour, and step 1 applies one improving move per call. At
 * a local optimum it either restarts by going back to step 0 or, after the last restart, sets
 * currentTour to bestTour and finishes.
 */
package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

public class HillClimbRandomRestart extends TSPAlgorithm {
	private Tour currentTour = null;
	private Tour bestTour = null;
	private boolean started = false;
	private boolean complete = false;
	private int restarts = 25;
	/**
	 * Counts climbs begun, starting at 1; with restarts at 25, the 25th local optimum ends the
	 * search, so 25 random tours are climbed.
	 */
	private int restartCounter = 1;
	private int step = 0;
	
	public HillClimbRandomRestart(Tour t){
		super();
		this.currentTour = t;
		// The tour passed in only seeds bestTour; the first initialise replaces currentTour with a
		// random tour.
		this.bestTour = new InverseArrayTour((InverseArrayTour) t);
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
		if (step == 0){
			initialise();
		} else if (step == 1){
			exploreNeighbourhood();
		} else if (step == Integer.MAX_VALUE){
			complete = true;
		}
	}
	
	private void initialise(){
		currentTour = InverseArrayTour.randomTour(bestTour.getTSPInstance());
		// A random tour cheaper than the best so far is kept before any climbing.
		if (this.bestTour.cost() > currentTour.cost()){
			this.bestTour = new InverseArrayTour((InverseArrayTour) currentTour);
		}
		started = true;
		step = 1;
	}
	
	private void exploreNeighbourhood(){
		double bestCost = Double.MAX_VALUE;
		City bestVert1 = null;
		City bestVert2 = null;
		City startCity = this.currentTour.getStartCity();
		City a = this.currentTour.getStartCity();
		City b = this.currentTour.getNext(a);
		
		boolean outerDone = false;
		while (!outerDone){
			boolean innerDone = false;
			while (!innerDone){
				
				double tempCost = this.currentTour.twoOptCost(a, b);
				
				if (tempCost <= bestCost){
					bestVert1 = a;
					bestVert2 = b;
					bestCost = tempCost;
				}
				
				b = this.currentTour.getNext(b);
				if (b.getIndex() == this.currentTour.getPrev(startCity).getIndex()){
					innerDone = true;
				}
			}
			a = this.currentTour.getNext(a);
			if (a.getIndex() == this.currentTour.getPrev(this.currentTour.getPrev(startCity)).getIndex()){
				outerDone = true;
			}
		}	
		
		// The best move is compared with the current cost only; bestTour is updated when the new
		// current cost beats it.
		if (bestCost < this.currentTour.cost()){
			this.currentTour.twoOpt(bestVert1, bestVert2);
			if (this.currentTour.cost() < this.bestTour.cost()){
				this.bestTour = new InverseArrayTour((InverseArrayTour) this.currentTour);
			}
		} else if (restartCounter >= restarts){
            step = Integer.MAX_VALUE;
            complete = true;
            // Both fields now refer to the same tour object.
            currentTour = bestTour;
		} else {
			restartCounter++;
			step = 0;
		}
	}
	
	@Override
	public Path getCurrentPath() {
		return new InverseArrayTour((InverseArrayTour) this.currentTour);
	}

	public Tour getBestTour(){
		return new InverseArrayTour((InverseArrayTour) this.bestTour);
	}
	
	@Override
	public TSPInstance getGraph() {
		return this.currentTour.getTSPInstance();
	}
	
	public void setNumberOfRestarts(int r){
		this.restarts = r;
	}
	
	public int getNumberOfRestarts(){
		return this.restarts;
	}
	
}
