package solletor.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Chromosome extends InverseArrayTour
{
	boolean circular = false;
	double cost = 0;
	
	
	/* Constructs an empty chromosome for the given TSP Instance. */
	public Chromosome(TSPInstance tsp)
	{
		super(tsp);
	}
	
	
	/* Performs crossover on two chromosomes, using one-point crossover */
	public static Chromosome crossover(Chromosome c1, Chromosome c2)
	{
		Chromosome c = onePointCrossover(c1, c2);
		c.calculateCost();
		
		return c;
	}
	
	
	/* Returns whether the chromosome is circular */
	public boolean isCircular()
	{
		return circular;
	}
	
	
	public void mutate()
	{
		Random rand = new Random();
		
		// The loci are drawn independently and may be equal. In that case twoOpt reverses nothing
		// and only recomputes the cost.
		int loci1 = rand.nextInt(size());
		int loci2 = rand.nextInt(size());
		
		twoOpt(loci1, loci2);
	}
	
	public void invert(int i, int j)
	{
		twoOpt(i, j);
	}
	
	
	/* Performs a chromosome crossover, using the Partially-Mapped Crossover algorithm */
	private static Chromosome partiallyMappedCrossover(Chromosome c1, Chromosome c2)
	{
		Random rand = new Random();
		int cut1 = rand.nextInt(c1.size());
		int cut2 = rand.nextInt(c1.size());
		
		// Needs at least two cities. With one city, cut2 always equals cut1 and this loop never
		// ends.
		while(cut1 == cut2)
		{
			cut2 = rand.nextInt(c1.size());
		}
		
		
		if (cut1 > cut2)
		{
			// Swap the order of the cut points so that cut1 is before cut2
			int temp = cut1;
			cut1 = cut2;
			cut2 = temp;
		}
		
		
		
		// Choose one of the two parents to inherit a subtour from
		int chosenParent = rand.nextInt(2);
		Chromosome subTourParent = null;
		Chromosome fillingParent = null;
		
		if (chosenParent == 0)
		{
			subTourParent = c1;
			fillingParent = c2;
		}
		else
		{
			subTourParent = c2;
			fillingParent = c1;
		}
		
		
		// Generate a mapping between the subTourParent and the fillingParent
		Map<City, City> map = new HashMap<City, City>(cut2 - cut1 + 1);
		// Maps each city of the copied segment to the city at the same position in the other
		// parent. For example, segment 3,5 over 5,2 gives 3->5 and 5->2.
		for (int i = cut1; i <= cut2; i++)
		{
			map.put(subTourParent.get(i), fillingParent.get(i));
		}
		
		
		// Insert the subtour of the subTourParent and fill the rest from the
		// fillingParent, replacing any conflicts with the mapped city
		Chromosome newChrom = new Chromosome(c1.getTSPInstance());
		City val = null;
		City mapping = null;
		
		for (int i = 0; i < c1.size(); i++)
		{
			if (i >= cut1 && i <= cut2)
			{
				newChrom.addToEnd(subTourParent.get(i));
			}
			else
			{
				val = fillingParent.get(i);
				
				// Find the mapping to the val that isn't in the new chromosome
				mapping = map.get(val);
				
				if (mapping == null)
				{
					newChrom.addToEnd(val);
				}
				else if (map.get(mapping) != null)
				{
					mapping = map.get(mapping);
					
					while (map.get(mapping) != null)
					{
						mapping = map.get(mapping);
					}
					
					newChrom.addToEnd(mapping);
				}
				else
				{
					newChrom.addToEnd(mapping);
				}
			}
		}
			
		return newChrom;
	}
	
	
	private static Chromosome onePointCrossover(Chromosome c1, Chromosome c2)
	{
		Random rand = new Random();
		// Prefix positions 0..cut1 inclusive are copied, so the prefix holds between one and size
		// cities.
		int cut1 = rand.nextInt(c1.size());
		
		
		// Take the subtour from the shorter parent
		
		Chromosome subTourParent = null;
		Chromosome fillingParent = null;
		
		if (c1.size() <= c2.size())
		{
			subTourParent = c1;
			fillingParent = c2;
		}
		else
		{
			subTourParent = c2;
			fillingParent = c1;
		}
		
		
		// Remember which cities of the subTourParent go into the new Chromosome
		Map<Integer, Integer> map = new HashMap<Integer, Integer>(cut1 + 1);
		for (int i = 0; i <= cut1; i++)
		{
			map.put(subTourParent.get(i).getIndex(), subTourParent.get(i).getIndex());
		}
		
		
		// Copy over the subtour points
		Chromosome newChrom = new Chromosome(c1.getTSPInstance());
		for (int i = 0; i <= cut1; i++)
		{
			newChrom.addToEnd(subTourParent.get(i));
		}
		
		
		
		// Append the remaining cities in the order of the fillingParent
		for (int i = 0; i < fillingParent.size(); i++)
		{
			// The rest follows the filling parent's order. For example, prefix 2,0 with parent
			// 0,1,2,3 gives 2,0,1,3.
			if (map.get(fillingParent.get(i).getIndex()) == null)
			{
				newChrom.addToEnd(fillingParent.get(i));
			}
		}
			
		return newChrom;
	}
	
	
	/* Generates a random chromosome for the given TSP Instance, choosing all cities */
	private static Chromosome generateChromosome(TSPInstance tsp)
	{
		Chromosome newChrom = new Chromosome(tsp);
		
		List<City> vertList = new ArrayList<City>(tsp.size());
		
		for (int i = 0; i < tsp.size(); i++)
		{
			vertList.add(tsp.get(i));
		}
		
		Random rand = new Random();
		int next = 0;
		
		// Drawing a random remaining city and removing it each time makes every ordering equally
		// likely.
		while (vertList.size() > 0)
		{
			next = rand.nextInt(vertList.size());
			newChrom.addToEnd(vertList.get(next));
			vertList.remove(next);
		}
		
		newChrom.calculateCost();
		System.out.println(newChrom.cost());
		return newChrom;
	}
}
