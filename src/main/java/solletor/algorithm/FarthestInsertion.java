/*
 * Builds a tour by farthest insertion, one action per step() call as chosen by the step field. The
 * first call seeds the tour with the two unvisited cities farthest apart. Each later call takes
 * the unvisited city whose nearest tour city is farthest and places it where the tour cost is
 * lowest. Once the tour reports itself complete, step becomes Integer.MAX_VALUE, and only the call
 * after that sets the complete flag.
 */
package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;

import java.util.ArrayList;

public class FarthestInsertion extends TSPAlgorithm {
	private TSPInstance graph = null;
	private InverseArrayTour tour = null;
	/**
	 * Cities not yet in the tour; setLargest and placeInTour remove each city as it is added.
	 */
	private ArrayList<City> unvisited = null;
	private boolean started = false;
	private boolean complete = false;
	private int step = 0;
	
	public FarthestInsertion(TSPInstance tsp){
		super();
		graph = tsp;
		tour = new InverseArrayTour(graph);
		unvisited = new ArrayList<City>(graph.size());
		for (City c : graph){
			unvisited.add(c);
		}
	}

	@Override
	public boolean complete() {
		return complete;
	}

	@Override
	public TSPInstance getGraph() {
		return graph;
	}

	@Override
	public Path getCurrentPath() {
		// Returns a new InverseArrayTour built from the tour, a separate object from the field
		// that later steps edit.
		return new InverseArrayTour(tour);
	}

	@Override
	public boolean started() {
		return started;
	}

	@Override
	public void step() {
		if (step == 0){
			setLargest();
		} else if (step == 1){
			placeInTour();
		} else if (step == Integer.MAX_VALUE){
			complete = true;
		}
		
	}
	
	private void setLargest(){
		// Double.MIN_VALUE is the smallest positive double, so a pair at distance zero, such as a
		// city paired with itself, is never chosen.
		double gDist = Double.MIN_VALUE;
		int furthestA = -1;
		int furthestB = -1;
		for (int i = 0; i < this.unvisited.size(); i++){
			for (int j = 0; j < this.unvisited.size(); j++){
				double dist = this.graph.distance(this.unvisited.get(i).getIndex(), this.unvisited.get(j).getIndex());
				if (dist > gDist){
					gDist = dist;
					furthestA = i;
					furthestB = j;
				}
			}
		}
		this.tour.addToEnd(this.unvisited.get(furthestA));
		this.tour.addToEnd(this.unvisited.get(furthestB));
		
		// furthestA < furthestB, so B is moved to the end first and A's move cannot displace it.
		City temp = this.unvisited.get(furthestB);
		this.unvisited.set(furthestB, this.unvisited.get(this.unvisited.size()-1));
		this.unvisited.set(this.unvisited.size() - 1, temp);
		temp = this.unvisited.get(furthestA);
		this.unvisited.set(furthestA, this.unvisited.get(this.unvisited.size()-2));
		this.unvisited.set(this.unvisited.size() - 2, temp);
		
		this.unvisited.remove(this.unvisited.size() - 1);
		this.unvisited.remove(this.unvisited.size() - 1);
		
		this.started = true;
		// A two-city tour is already complete.
		this.step = this.tour.isComplete() ? Integer.MAX_VALUE : 1;
	}
	
	private int inspectForFurthest(){
		double maxDist = Double.MIN_VALUE;
		int bestPos = -1;
		if (this.unvisited.size() == 1){
			return 0;
		}
		for (int i = 0; i < this.unvisited.size(); i++){
			double minNodeDist = Double.MAX_VALUE;
			
			for (City c : this.tour){
				double dist = this.graph.distance(this.unvisited.get(i).getIndex(), c.getIndex());
				if (dist <= minNodeDist){
					minNodeDist = dist;
				}
			}
			
			// Keeps the city whose nearest tour city is farthest; because of >=, a later city wins
			// a tie.
			if (minNodeDist >= maxDist){
				maxDist = minNodeDist;
				bestPos = i;
			}
			
		}
		return bestPos;
	}
	
	private void placeInTour(){
		int newNode = inspectForFurthest();
		City newCity = this.unvisited.get(newNode);
		// The city is appended, then rotated through every position by swapping it with its
		// predecessor while the cost at each position is recorded; because of <=, a later position
		// of equal cost wins.
		this.tour.addToEnd(newCity);
		this.unvisited.remove(newNode);
		
		
		//Search for best cost arrangement
		City prev = this.tour.getPrev(newCity);
		City bestPrev = prev;
		City currPrev = prev;
		
		if (this.tour.size() > 2){
			double minCost = Double.MAX_VALUE;
			do {
				if (this.tour.cost() <= minCost){
					minCost = this.tour.cost();
					bestPrev = prev;
				}
				this.tour.swap(prev, newCity);
				prev = this.tour.getPrev(newCity);
			} while (!prev.equals(currPrev));
			
			
			City next = this.tour.getNext(newCity);
			// Swaps the city forward until its predecessor is the recorded best predecessor,
			// leaving it at the position where the cost was lowest.
			while (!this.tour.getPrev(newCity).equals(bestPrev)){
				this.tour.swap(newCity, next);
				next = this.tour.getNext(newCity);
			}	
		}
		
		
		if (this.tour.isComplete()){
			this.step = Integer.MAX_VALUE;
		} else {
			this.step = 1;
		}
		
	}
}
