package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.data.EALEntityCursorArray;
import uy.com.galvitro.eaf.data.EALRelationOnDemandArray;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALContextImpl;
import uy.com.galvitro.eal.interpreter.EALEntityArrayImpl;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

/**
 * arrSort(array, objCompare) <br>
 * El objeto comparador tiene una función compare(a, b) que retorna : <br>
 *     <b> -1</b> si el elemento 'a' es menor a 'b' <br>
 *     <b> 1</b> si el elemento 'a' es mayor a 'b' <br>
 *     <b> 0</b> si son iguales <br>
 * Se retorna el array ordenado  <br>
 * arrSort(array, objCompare, <b>orderedBinaryArray</b>) <br>
 * Hace lo mismo, pero ordena directamente orderedBinaryArray en lugar de una copia de array
 */

public class EALArrSort extends EALFunctionCallBase {

	public EALArrSort(int id) {
		super(id);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parameters = (Object[]) parametersNode.interpret(context);
		EALArray array = (EALArray) parameters[0];
		EALCallback compareObject = (EALCallback) parameters[1];
		EALArray orderedBinaryArray = null;
		if (parameters.length > 2) {
			orderedBinaryArray = (EALArray) parameters[2];		
		}
		
		// An empty array is returned as is, even when orderedBinaryArray was passed.
		int n = array.getCount();
		if (n > 0) {
			EALContextImpl compareContext = new EALContextImpl(context);
			// Without a third parameter a copy is sorted, so the input array keeps its order.
			if (orderedBinaryArray == null) {
				orderedBinaryArray = new EALObjectArray(n);
				for (int i = 0; i < n; i++) {
					orderedBinaryArray.addElement(array.getElement(i));						
				}	
			}
			
			// Each array type supplies its own sort. Anything else must be an EALObjectArray or
			// the cast fails.
			if (orderedBinaryArray instanceof EALRelationOnDemandArray) {
				((EALRelationOnDemandArray) orderedBinaryArray).sort(compareContext, compareObject);		
			} else if (orderedBinaryArray instanceof EALEntityArrayImpl) {
				((EALEntityArrayImpl) orderedBinaryArray).sort(compareContext, compareObject);		
			} else if (orderedBinaryArray instanceof EALEntityCursorArray) {
				((EALEntityCursorArray) orderedBinaryArray).sort(compareContext, compareObject);		
			} else {
				((EALObjectArray) orderedBinaryArray).sort(compareContext, compareObject);		
			}
			
			
			return orderedBinaryArray;			
		} else {
			return array;
		}
	}
	
	/**
	 * In-place Shell sort; objects is a reused two-slot argument array for the comparator. Gaps
	 * shrink as n/3+1: for n=20 they are 7, 3, 2, then a final pass with gap 1.
	 */
	public void sort (EALContext context, EALArray binArray, EALCallback compareObject, Object[] objects) throws Exception {
		int n = binArray.getCount();
		
		// Esto se hace en base al metodo Shell por compare de shellsort
	    int i, inc;
	
	    inc = (n / 3) + 1;
	    while (inc > 1) 
	    {
	        for (i = 0; i < inc; i++) 
	        {
	            insertSort(context, binArray, i, inc, compareObject, objects);
	        }	        
	        inc = (inc / 3) + 1;
	    }
	    insertSort(context, binArray, 0, 1, compareObject, objects);
	}
	
	/**
	 * Insertion sort over the elements at start, start+inc, and so on. compare must return an
	 * Integer that is negative when its first argument sorts before the second.
	 */
	public void insertSort (EALContext context, EALArray binArray, int start, int inc, EALCallback compareObject, Object[] objects) throws Exception{
		int n = binArray.getCount();
		int i, j;
		Object value;

		i = start + inc;
        while (i < n) 
        {
        	objects[0] = binArray.getElement(i);
			objects[1] = binArray.getElement(i -  inc);
        	int compareResult = ((Integer) compareObject.invokeInContext(context, objects)).intValue();
            if (compareResult < 0) 
            {
                value = binArray.getElement(i);
                j = i;
                while (true)
                {
                	// Shifts greater elements one gap forward until the slot at start is reached
                	// or the preceding element is not greater than value.
                	binArray.setElementAt(j, binArray.getElement(j -  inc));
                	j -=  inc;
                	if (j != start) {
        				objects[0] = binArray.getElement(j - inc);
        				objects[1] = value;
                	}
                	if (j > start && ((Integer) compareObject.invokeInContext(context, objects)).intValue() > 0) {
                		continue;
                	} else {                		
                		break;
                	}
                }
                binArray.setElementAt(j, value);
            }
            i +=  inc;
        }
	}
}
