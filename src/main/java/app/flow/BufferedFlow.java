package app.flow;

import androidx.activity.h0_2;

import core.Done;

import functions.BinaryFunction;
import functions.UnaryFunction;

import markers.SuspendMarker;

import refs.ValueHolder;

import support.FlowSupport;

import tasks.DefaultBinaryFunction;
import tasks.Resumable;

/**
 * Collects the source through a BufferedFlowCollector that shares one holder, starting at
 * FlowSupport.EMPTY.
 */
public final class BufferedFlow implements SuspendFlow {
    public final BinaryFunction context;
    public final UnaryFunction dispatcher;
    public final SuspendFlow source;

    public BufferedFlow(SuspendFlow source) {
        h0_2 defaultDispatcher = h0_2.o;
        DefaultBinaryFunction defaultContext = DefaultBinaryFunction.INSTANCE;
        this.source = source;
        this.dispatcher = defaultDispatcher;
        this.context = defaultContext;
    }

    @Override
    public final Object collect(FlowEmitter emitter, Resumable continuation) {
        boolean suspended;
        // A fresh holder is made for each collect call, so separate collections share no state.
        ValueHolder objectRef = new ValueHolder();
        objectRef.value = FlowSupport.EMPTY;
        BufferedFlowCollector bufferedFlow = new BufferedFlowCollector(this, objectRef, emitter);
        Object collect = this.source.collect(bufferedFlow, continuation);
        // A suspended source's marker is passed up unchanged; any other result means collection
        // finished, and Done is returned.
        if (collect != SuspendMarker.COROUTINE_SUSPENDED) {
            suspended = false;
        } else {
            suspended = true;
        }
        if (suspended) {
            return collect;
        }
        return Done.INSTANCE;
    }
}
