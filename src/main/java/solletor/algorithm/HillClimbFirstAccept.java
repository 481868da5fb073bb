/*
 * Improves a tour by 2-opt hill climbing, editing the given tour in place; the first step() call
 * only marks it started, and each later call applies at most one move.
 */
package solletor.algorithm;

import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

public class HillClimbFirstAccept extends TSPAlgorithm {
	private Tour bestTour = null;
	private boolean started = false;
	private boolean complete = false;
	private boolean improvement = false;
	
	public HillClimbFirstAccept(Tour t){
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
		boolean better = false;
		int bestVert1 = -1;
		int bestVert2 = -1;
		
		for (int i = 0; i < bestTour.size(); i++){
			for (int j = i+1; j < bestTour.size(); j++){
				
				double tempCost = this.bestTour.twoOptCost(i, j);
				
				// Every pair is scanned, and each is compared only with the current cost, not with
				// earlier candidates, so the move applied is the last improving pair in scan
				// order.
				if (tempCost < this.bestTour.cost()){
					bestVert1 = i;
					bestVert2 = j;
					better = true;
				}
			}
			
		}	
		
		if (better){
			this.bestTour.twoOpt(bestVert1, bestVert2);
		} else {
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
