/*
 * Improves a tour by randomised 2-opt hill climbing, editing the given tour in place. Each step
 * after the first lists candidate moves with their costs, all measured on the same unchanged tour.
 * It then draws candidates at random without replacement and applies the first one that beats the
 * current cost. When no drawn candidate improves, the search is complete.
 */
package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

import java.util.ArrayList;

public class HillClimbRandomFirstAccept extends TSPAlgorithm {
	private Tour bestTour = null;
	private boolean started = false;
	private boolean complete = false;
	private boolean improvement = false;
	
	public HillClimbRandomFirstAccept(Tour t){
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
		City startCity = this.bestTour.getStartCity();
		City a = this.bestTour.getStartCity();
		City b = this.bestTour.getNext(a);
		
		// Initial capacity of n(n-1)/2, which is 45 for 10 cities; the lists grow if the walk
		// yields more pairs.
		int nSize = (this.bestTour.size() * this.bestTour.size() - this.bestTour.size())/2;
		ArrayList<City> vert1Arr = new ArrayList<City>(nSize); 
		ArrayList<City> vert2Arr = new ArrayList<City>(nSize); 
		ArrayList<Double> vertCostArr = new ArrayList<Double>(nSize);
		
		boolean outerDone = false;
		// This is the same walk as in HillClimb: b is not reset, so later passes run b a full lap
		// from the city before the start.
		while (!outerDone){
			boolean innerDone = false;
			while (!innerDone){
				
				double cost = this.bestTour.twoOptCost(a, b);
				
				vert1Arr.add(a);
				vert2Arr.add(b);
				vertCostArr.add(cost);
				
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
		
		while (!better && vertCostArr.size() > 0){
			// Math.random() is below 1, so choice lies in [0, size-1].
			int choice = (int) (Math.random() * vertCostArr.size());
			double tempCost = vertCostArr.get(choice).doubleValue();
			if (tempCost < this.bestTour.cost()){
				this.bestTour.twoOpt(vert1Arr.get(choice), vert2Arr.get(choice));
				better = true;
			}
			
			// Removing the same index from each list keeps the three lists parallel.
			vert1Arr.remove(choice);
			vert2Arr.remove(choice);
			vertCostArr.remove(choice);
		}	
		
		if (!better){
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
