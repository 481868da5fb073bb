/*
 * Improves a tour by best-improvement 2-opt hill climbing, editing the given tour in place. The
 * first step() call only marks the search started. Each later call evaluates 2-opt moves and
 * applies the cheapest one if it beats the current cost; otherwise it flags the search complete.
 */
package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

public class HillClimb extends TSPAlgorithm {
	private Tour bestTour = null;
	private boolean started = false;
	private boolean complete = false;
	private boolean improvement = false;
	
	public HillClimb(Tour t){
		super();
		this.bestTour = t;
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
		if (!started){
			initialise();
		} else if (!complete && improvement){
            exploreNeighbourhood();
		}
    }

	private void initialise(){
		improvement = true;
        started = true;
	}
	
	private void exploreNeighbourhood(){
		double bestCost = Double.MAX_VALUE;
		City bestVert1 = null;
		City bestVert2 = null;
		City startCity = this.bestTour.getStartCity();
		City a = this.bestTour.getStartCity();
		City b = this.bestTour.getNext(a);
		
		boolean outerDone = false;
		// a walks from the start city until it reaches the city two before it. b is not reset
		// between passes, so after the first pass each inner loop begins at the city before the
		// start and runs a full lap.
		while (!outerDone){
			boolean innerDone = false;
			while (!innerDone){
				
				double tempCost = this.bestTour.twoOptCost(a, b);
				
				// Because of <=, the last pair found at the lowest cost is kept.
				if (tempCost <= bestCost){
					bestVert1 = a;
					bestVert2 = b;
					bestCost = tempCost;
				}
				
				b = this.bestTour.getNext(b);
				if (b.getIndex() == this.bestTour.getPrev(startCity).getIndex()){
					innerDone = true;
				}
			}
			a = this.bestTour.getNext(a);
			if (a.getIndex() == this.bestTour.getPrev(this.bestTour.getPrev(startCity)).getIndex()){
				outerDone = true;
			}
		}	
		
		if (bestCost < this.bestTour.cost()){
			this.bestTour.twoOpt(bestVert1, bestVert2);
		} 
		else {
            improvement = false;
            complete = true;
		}
	}
	
	@Override
	public Path getCurrentPath() {
		return new InverseArrayTour((InverseArrayTour) this.bestTour);
	}


	@Override
	public TSPInstance getGraph() {
		return this.bestTour.getTSPInstance();
	} 
}
