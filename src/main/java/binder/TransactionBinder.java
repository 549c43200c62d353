/*
 * Base for binder stubs that checks incoming transactions and passes them to subclass handlers.
 * The constructor registers the object as its own local interface under the descriptor. onTransact
 * then routes by variant: variant 0 calls handleTransaction with the reply parcel, and any other
 * variant calls handleRequest without it. A subclass overrides whichever handler its variant
 * reaches.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TransactionBinder extends Binder implements IInterface{
    /**
     * Set once at construction; it decides which handler onTransact calls, so it must match the
     * handler the subclass implements.
     */
    public final int variant;

    public TransactionBinder(String descriptor, int variant)
    {
        this.variant = variant;

        // Registering this object under the descriptor lets a same-process queryLocalInterface
        // return it directly.
        this.attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
        throws RemoteException
    {
        // Codes above LAST_CALL_TRANSACTION go to the framework first; others must match the descriptor.
        switch(this.variant)
        {
            case 0:
            {
                if (code > 16777215)
                {
                    if (super.onTransact(code, data, reply, flags))
                    {
                        return true;

                    }
                } else
                {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                return this.handleTransaction(code, data, reply);

            }
            default:
            {
                if (code > 16777215)
                {
                    if (super.onTransact(code, data, reply, flags))
                    {
                        return true;
                    }
                }
                else
                {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                // The reply parcel is not passed here, so handlers on this path cannot write a
                // result.
                return this.handleRequest(code, data);
            }
        }
    }

    @Override
    public final IBinder asBinder()
    {
        return this;
    }

    /**
     * Returns false unless overridden, so a variant 0 subclass that keeps this default reports
     * every call as unhandled.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply)
    {
        return false;
    }

    public abstract boolean handleRequest(int code, Parcel data);
}
