/*
 * Recycler adapter that shows apps as rows with icon and label, and removes them in timed steps so
 * each removal plays a slide-out animation. It keeps a reference to the caller's list, so every
 * removal changes that shared list. kill removes the top row twelve times on a chain of delayed
 * main-thread posts, then calls back into CPUKillActivity.showDialog. Each removal is reported
 * through notifyItemRangeRemoved so the RecyclerView animates it. The holder supplies the
 * slide-and-fade used for those removals.
 */
package com.zalrinix.system.problemfix.cpucooler;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.R;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class CPUKillAdapter extends RecyclerView.Adapter<CPUKillAdapter.ViewHolder> {
    private Context context;
    /**
     * The same list object the constructor received; changes made here are seen by whoever else
     * holds it.
     */
    private ArrayList<ApplicationInfo> data;

    public CPUKillAdapter(ArrayList<ApplicationInfo> data, Context context) {
        this.data = data;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params match the list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cpu_kill_view, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Label and icon are resolved through the PackageManager on every bind, not cached.
        holder.name.setText(data.get(position).loadLabel(context.getPackageManager()));
        holder.icon.setImageDrawable(data.get(position).loadIcon(context.getPackageManager()));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Implements AnimateViewHolder so the animator delegates removal animation to this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder{
        private TextView name;
        private ImageView icon;
        private LinearLayout parent;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvAppName);
            icon = v.findViewById(R.id.ivIcon);
            parent = v.findViewById(R.id.parent);

        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {
            System.out.println("agent on pre removal");
        }

        @Override
        public void animateRemoveImpl(final RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            System.out.println("agent on post removal");


            // Slides the row right by its own width while fading it out over 300 ms. Passing the
            // listener lets the animator learn when the animation ends; the duration matches the
            // 300 ms gap between kill steps.
            itemView.animate()
                    .translationX(itemView.getWidth())
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        /**
         * Both add hooks do nothing.
         */
        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener listener) {

        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {

        }
    }

    /**
     * Removes index 0 size times, then sends one notice for the whole block; for example, 4 items
     * give 4 removals and notifyItemRangeRemoved(0, 4).
     */
    public void clear() {
        int size = data.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                data.remove(0);
            }


            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Empties the list without any change notice to the RecyclerView.
     */
    public void clearItem() {
        if (data != null)
            data.clear();
    }

    /**
     * No change notice is sent, and a pos outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void removeItem(int pos) {

        data.remove(pos);

    }

    /**
     * Swaps the list reference without a change notice, so the shown rows keep their old count
     * until the RecyclerView is told.
     */
    public void setNewList(ArrayList<ApplicationInfo> list){
        this.data=list;
    }

    /**
     * Removes index 0 and reports range (0, 1), so the animation always targets the top row. A list
     * of fewer than twelve items empties early, and the later steps of kill remove nothing.
     */
    private void removeTopRow() {
        if (!data.isEmpty()) {
            data.remove(0);
            notifyItemRangeRemoved(0, 1);
        }
    }

    // Removes the first item twelve times, 300 ms apart, then shows the result.
    public void kill() {
        // The first removal runs at once; the following eleven run 300 ms apart, at 300 through
        // 3300 ms.
        removeTopRow();
        // A Handler built with no argument posts to the current thread's looper; kill is started
        // from a button click, so each step runs on the main thread, where the adapter may be
        // changed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeTopRow();
                Handler handler1= new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeTopRow();

                        Handler handler2= new Handler();
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                removeTopRow();

                                Handler handler3= new Handler();
                                handler3.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeTopRow();

                                        Handler handler4= new Handler();
                                        handler4.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                removeTopRow();

                                                Handler handler5= new Handler();
                                                handler5.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        removeTopRow();

                                                        Handler handler6= new Handler();
                                                        handler6.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                removeTopRow();

                                                                Handler handler7= new Handler();
                                                                handler7.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        removeTopRow();

                                                                        Handler handler8= new Handler();
                                                                        handler8.postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                removeTopRow();

                                                                                Handler handler9= new Handler();
                                                                                handler9.postDelayed(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        removeTopRow();

                                                                                        Handler handler10= new Handler();
                                                                                        handler10.postDelayed(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                removeTopRow();

                                                                                                Handler handler11= new Handler();
                                                                                                // Runs 300 ms after the twelfth removal, 3600 ms
                                                                                                // after the click. context must be a
                                                                                                // CPUKillActivity, or the cast throws
                                                                                                // ClassCastException.
                                                                                                handler11.postDelayed(new Runnable() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        ((CPUKillActivity)context).showDialog();

                                                                                                    }
                                                                                                },300);


                                                                                            }
                                                                                        },300);


                                                                                    }
                                                                                },300);


                                                                            }
                                                                        },300);

                                                                    }
                                                                },300);

                                                            }
                                                        },300);


                                                    }
                                                },300);

                                            }
                                        },300);

                                    }
                                },300);

                            }
                        },300);

                    }
                },300);
            }
        }, 300);

    }


    public void killAll() {
        // One fewer than the item count; for example, 5 items give 4 posts and leave one row. An
        // empty list gives -1, so the loop does nothing.
        int tempSize=data.size()-1;
        for (int i = 0; i < tempSize; i++) {
            Handler handler = new Handler();
            // Every runnable is posted with the same 250 ms delay from now, so all removals run
            // back to back rather than staggered.
            handler.postDelayed(new Runnable() {
                public void run() {

                    data.remove(0);
                    notifyItemRangeRemoved(0, 1);

                }
            }, 250);

        }

    }
}
