/*
 * Function type receiving a flow emitter context and two objects, returning a result.
 */
package functions;

import app.flow.FlowEmitter;

public interface TernaryFunction extends kotlin.Function
{
    Object applyWithContext(FlowEmitter context, Object first, Object second);
}
