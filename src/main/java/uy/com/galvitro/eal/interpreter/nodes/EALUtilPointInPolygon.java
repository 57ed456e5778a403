package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Ray casting: counts polygon edges crossed by a ray from the point toward increasing x, and an
 * odd count means inside.
 */
public class EALUtilPointInPolygon extends EALFunctionCallBase {

    public EALUtilPointInPolygon(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] result = (Object[]) parametersNode.interpret(context);
        int i;
        int totalPoints;
        int counter = 0;
        double y = 0.0;
        double x = 0.0;
        double xi, xj, yi, yj;
        double xinters;
        Boolean retValue = false;
        EALArray polygon = (EALArray) result[0];
        EALObject coordinates = (EALObject) result[1];

        totalPoints = polygon.getCount();

        // Fewer than three vertices is always outside.
        if (totalPoints < 3)
            return false;

        x = (coordinates.getDouble("x"));
        y = (coordinates.getDouble("y"));

        EALObject pointI = (EALObject) polygon.getElement(0);
        EALObject pointJ = null;

        // i runs to totalPoints so i%totalPoints wraps to vertex 0 and closes the shape; with 4
        // vertices the edges are 0-1, 1-2, 2-3, 3-0.
        for (i = 1; i <= totalPoints; i++) { // Comprobación de todos los segmentos del polígono
            pointJ = (EALObject) polygon.getElement(i%totalPoints);

            yi = pointI.getDouble("y");
            yj = pointJ.getDouble("y");

            // The strict lower bound and inclusive upper bound count a vertex shared by two edges
            // only once.
            if ((y > Math.min(yi, yj)) && (y <= Math.max(yi, yj)) && // verificar que el punto esté dentro de los máximos y mínimos del
                                                                     // segmento y
                    (x <= Math.max(pointI.getDouble("x"), pointJ.getDouble("x")))) // Verificar que el punto no esté a la derecha
                                                                                   // de ambos puntos
            {

                // Horizontal edges add no crossing.
                if ((yi != yj)) { // Para evitar divisiones por cero...
                    xi = pointI.getDouble("x");
                    xj = pointJ.getDouble("x");
                    xinters = ((y - yi) * (xj - xi) / (yj - yi)) + xi;

                    /* Ahora verificar si las rectas cruzan por el semiplano derecho. */
                    if ((xi == xj) || (x <= xinters))
                        counter++;
                }
            }

            pointI = pointJ;
        }

        if (counter % 2 == 0)
            return retValue; // false
        else
            return retValue = true;

    }
}
