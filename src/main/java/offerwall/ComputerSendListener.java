/*
 * Builds a plain-text share intent from the bound offer, with its title as the subject and its
 * link as the body, and starts it through the stored view's context.
 */
package offerwall;

import android.content.Intent;
import android.view.View;

/**
 * The Send button of a computer offer's dialog: hands holder.item.link to a share target (mail,
 * chat, ...) so the user can open it on a computer.
 */
public class ComputerSendListener implements View.OnClickListener {

    public final ComputerAdapter.ComputerViewHolder holder;
    public final View view;

    public final ComputerAdapter adapter;


    public ComputerSendListener(ComputerAdapter adapter, ComputerAdapter.ComputerViewHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, holder.item.title);
        send.putExtra(Intent.EXTRA_TEXT, holder.item.link);
        // createChooser shows the system share sheet every time instead of reusing an app the user
        // picked before; a null title gives the default heading.
        this.view.getContext().startActivity(Intent.createChooser(send, null));
    }

}
