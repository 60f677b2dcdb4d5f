/*
 * Stateless dialog click listener whose handler ignores every click and its arguments.
 */
package unnamed;

import android.content.DialogInterface;

public final class EmptyDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public EmptyDialogClickListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
