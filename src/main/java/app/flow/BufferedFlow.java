/*
 * Wraps a source flow so that its values reach the downstream emitter through a
 * BufferedFlowCollector. The constructor fixes the dispatcher and context to the identity and
 * default function instances.
 */
package app.flow;

import functions.IdentityFunction;

import kotlin.Unit;

import functions.BinaryFunction;
import functions.UnaryFunction;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import tasks.DefaultBinaryFunction;
import kotlin.coroutines.Continuation;

/**
 * Collects the source through a BufferedFlowCollector that shares one holder, starting at
 * NullSurrogateKt.NULL.
 */
public final class BufferedFlow implements SuspendFlow {
    public final BinaryFunction context;
    public final UnaryFunction dispatcher;
    public final SuspendFlow source;

    public BufferedFlow(SuspendFlow source) {
        IdentityFunction defaultDispatcher = IdentityFunction.INSTANCE;
        DefaultBinaryFunction defaultContext = DefaultBinaryFunction.INSTANCE;
        this.source = source;
        this.dispatcher = defaultDispatcher;
        this.context = defaultContext;
    }

    @Override
    public final Object collect(FlowEmitter emitter, Continuation continuation) {
        boolean suspended;
        // Each collect call gets a new holder, so separate collections never share it;
        // NullSurrogateKt.NULL stands for no value stored yet.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = NullSurrogateKt.NULL;
        // The collector gets this flow, the shared holder and the downstream emitter.
        BufferedFlowCollector bufferedFlow = new BufferedFlowCollector(this, objectRef, emitter);
        Object collect = this.source.collect(bufferedFlow, continuation);
        // A suspended source's marker is passed up unchanged; any other result means collection
        // finished, and Unit is returned.
        if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
            suspended = false;
        } else {
            suspended = true;
        }
        if (suspended) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
