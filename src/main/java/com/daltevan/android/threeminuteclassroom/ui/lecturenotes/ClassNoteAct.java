/*
 * Shows a class note as a swipeable pager of page fragments, with a sliding drawer that shows
 * either page thumbnails or attachments. initContent builds one fragment per page and queues the
 * page numbers it has no content for. onResume schedules a delayed timer task, and enqueuePage and
 * startPrefetch start a ClassNotePageLoadThread. Helper classes (the message handler, timer task,
 * load thread and render task) reach the private state only through the static accessors.
 * Selection is kept in step both ways: swiping the pager highlights a thumbnail, and clicking a
 * thumbnail moves the pager.
 */
package com.daltevan.android.threeminuteclassroom.ui.lecturenotes;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.ClassNoteAttachmentRecyclerAdapter;
import com.daltevan.android.threeminuteclassroom.adapter.ClassNoteFragmentPagerAdapter;
import com.daltevan.android.threeminuteclassroom.adapter.ClassNoteThumbnailRecyclerAdapter;
import com.daltevan.android.threeminuteclassroom.model.Attachment;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.widget.MultiDirectionSlidingDrawer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ClassNoteMessageHandler;
import unnamed.ClassNotePageLoadThread;
import unnamed.ClassNoteThumbnailRenderTask;
import unnamed.ClassNoteTimerTask;
import unnamed.ErrorQuestionManager;
import unnamed.OnThumbnailClickListener;
import unnamed.ToastUtils;

/**
 * Acts as the click listener for the title bar, both drawer handles, and the thumbnail and
 * attachment lists. It also listens for page changes on the pager.
 */
public class ClassNoteAct extends CheckUserLoginStatusAct implements ViewPager.OnPageChangeListener, View.OnClickListener, OnThumbnailClickListener {

    @ViewInject(R.id.title_relative_layout)
    private RelativeLayout titleLayout;

    @ViewInject(R.id.title_back_layer)
    private LinearLayout titleBackLayer;

    @ViewInject(R.id.class_note_vp)
    private ViewPager viewPager;

    @ViewInject(R.id.class_note_sliding_drawer)
    private MultiDirectionSlidingDrawer slidingDrawer;

    @ViewInject(R.id.class_note_sliding_drawer_handle_thumbnail_iv)
    private ImageView thumbnailHandleIcon;
    @ViewInject(R.id.class_note_sliding_drawer_handle_attachment_iv)
    private ImageView attachmentHandleIcon;

    @ViewInject(R.id.class_note_sliding_drawer_thumbnail_content)
    private RecyclerView thumbnailContent;
    @ViewInject(R.id.class_note_sliding_drawer_attachment_content)
    private RecyclerView attachmentContent;

    private ErrorQuestionManager noteLoader;
    private ClassNoteMessageHandler handler;

    private LinearLayoutManager thumbnailLayoutManager;
    private LinearLayoutManager attachmentLayoutManager;
    private ClassNoteThumbnailRecyclerAdapter thumbnailAdapter;
    private ClassNoteAttachmentRecyclerAdapter attachmentAdapter;

    /**
     * Replaced in initContent by the note passed in the intent, so the instance created here is
     * only a placeholder until then.
     */
    private ClassNote classNote = new ClassNote();
    /**
     * Wrapped as a synchronized list because getFragments hands it to other classes.
     */
    private List<Fragment> fragments = Collections.synchronizedList(new LinkedList<Fragment>());
    private ClassNoteFragmentPagerAdapter pagerAdapter;
    private List<Attachment> attachments;
    /**
     * Overwritten in initContent with the page count of the passed note.
     */
    private int pageCount = 1;

    /**
     * Pages queued for loading.
     */
    private LinkedList<Integer> loadQueue = new LinkedList<Integer>();
    /**
     * Nothing in this class reads or writes it; it is exposed only through getHistoryPages.
     */
    private LinkedList<Integer> historyPages = new LinkedList<Integer>();
    private int currentPage = 0;
    /**
     * Goes false while the pager settles after a real page turn. It stays true when a drag ends at
     * the first or last page with nothing to turn to; see onPageScrollStateChanged.
     */
    private boolean pageTurnAllowed = true;
    /**
     * Checked in onResume; once disableTimer clears it, later resumes schedule no timer.
     */
    private boolean timerEnabled = true;
    /**
     * Starts at -1, which matches no page, because page numbers begin at 1. enqueuePage ignores a
     * request for the page equal to this value.
     */
    private int lastRequestedPage = -1;
    /**
     * Page width, page height and thumbnail size start at 0 and are filled in through their static
     * setters; renderThumbnail uses all three.
     */
    private int pageWidth = 0;
    private int pageHeight = 0;
    private int thumbnailSize = 0;

    /**
     * Scheduled from onResume, two seconds after the activity resumes.
     */
    private TimerTask prefetchTask = new ClassNoteTimerTask(ClassNoteAct.this);

    /**
     * Each static setter returns the value it assigned, so callers can use the assignment as an
     * expression.
     */
    public static int setLastRequestedPage(ClassNoteAct act, int page) {
        act.lastRequestedPage = page;
        return page;
    }

    public static ClassNoteThumbnailRecyclerAdapter getThumbnailAdapter(ClassNoteAct act) {
        return act.thumbnailAdapter;
    }

    public static List setAttachments(ClassNoteAct act, List list) {
        act.attachments = list;
        return list;
    }

    /**
     * Renders the page at the given position off screen and hands a scaled copy to the thumbnail adapter.
     */
    public static void renderThumbnail(ClassNoteAct act, int position, ClassNotePage page) {
        // Works on the existing fragment at this pager position, so the thumbnail reflects that
        // fragment after it is given the page and refreshed.
        ClassNoteFragment noteFragment = (ClassNoteFragment) act.pagerAdapter.getItem(position);
        noteFragment.setClassNotePage(page);
        noteFragment.refreshView(act.getLayoutInflater());
        View view = noteFragment.obtainContentView(act.getLayoutInflater());
        // Measuring with EXACTLY at pageWidth by pageHeight and then laying out at the origin
        // gives the view a real size without it being on screen. getDrawingCache can only capture
        // the view after this.
        view.measure(View.MeasureSpec.makeMeasureSpec(act.pageWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(act.pageHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap drawingCache = view.getDrawingCache(true);
        Bitmap bitmap = null;
        // If no cache could be built, the bitmap stays null and null is passed to the adapter for
        // this position. Otherwise the capture is scaled to a square of thumbnailSize on each side
        // and the full-size cache is recycled.
        if (drawingCache != null) {
            bitmap = Bitmap.createScaledBitmap(drawingCache, act.thumbnailSize, act.thumbnailSize, true);
            drawingCache.recycle();
        }
        act.thumbnailAdapter.setThumbnail(position, bitmap);
    }

    public static int setThumbnailSize(ClassNoteAct act, int size) {
        act.thumbnailSize = size;
        return size;
    }

    public static MultiDirectionSlidingDrawer getSlidingDrawer(ClassNoteAct act) {
        return act.slidingDrawer;
    }

    public static int setPageWidth(ClassNoteAct act, int width) {
        act.pageWidth = width;
        return width;
    }

    /**
     * Always returns false, the value it stores.
     */
    public static boolean disableTimer(ClassNoteAct act) {
        act.timerEnabled = false;
        return false;
    }

    public static int setPageHeight(ClassNoteAct act, int height) {
        act.pageHeight = height;
        return height;
    }

    public static ClassNote getClassNote(ClassNoteAct act) {
        return act.classNote;
    }

    public static List getAttachments(ClassNoteAct act) {
        return act.attachments;
    }

    public static ImageView getAttachmentHandleIcon(ClassNoteAct act) {
        return act.attachmentHandleIcon;
    }

    public static ClassNoteAttachmentRecyclerAdapter getAttachmentAdapter(ClassNoteAct act) {
        return act.attachmentAdapter;
    }

    /**
     * Returns the raw queue, so changes made by the caller go straight into the activity's queue.
     */
    public static LinkedList getLoadQueue(ClassNoteAct act) {
        return act.loadQueue;
    }

    public static List getFragments(ClassNoteAct act) {
        return act.fragments;
    }

    public static ClassNoteFragmentPagerAdapter getPagerAdapter(ClassNoteAct act) {
        return act.pagerAdapter;
    }

    public static LinkedList getHistoryPages(ClassNoteAct act) {
        return act.historyPages;
    }

    public static ClassNoteMessageHandler getHandler(ClassNoteAct act) {
        return act.handler;
    }

    public static int getPageWidth(ClassNoteAct act) {
        return act.pageWidth;
    }

    public static int getPageHeight(ClassNoteAct act) {
        return act.pageHeight;
    }

    public static int getThumbnailSize(ClassNoteAct act) {
        return act.thumbnailSize;
    }

    /**
     * Starts a load thread only when at least one page number is still queued.
     */
    public static void startPrefetchIfPending(ClassNoteAct act) {
        if (act.loadQueue.size() > 0) {
            act.startPrefetch();
        }
    }

    public static ErrorQuestionManager getNoteLoader(ClassNoteAct act) {
        return act.noteLoader;
    }

    @Override
    public final void initContent(Bundle bundle) {
        setContentView(R.layout.class_note_layout);

        titleLayout.setBackgroundColor(getResources().getColor(R.color.black_222222));
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setBackgroundColor(getResources().getColor(R.color.black_222222));
        titleBackLayer.setOnClickListener(this);

        // The pager adapter must exist before the page loop at the end fills it with fragments.
        pagerAdapter = new ClassNoteFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(ClassNoteAct.this);

        thumbnailLayoutManager = new LinearLayoutManager(this);
        thumbnailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailLayoutManager.setSmoothScrollbarEnabled(true);
        this.thumbnailContent.setLayoutManager(thumbnailLayoutManager);
        this.thumbnailContent.setHasFixedSize(true);
        this.thumbnailContent.addItemDecoration(new ClassNoteTypeQuestionAct.RecyclerViewDecoration());

        attachmentLayoutManager = new LinearLayoutManager(this);
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentLayoutManager.setSmoothScrollbarEnabled(true);
        this.attachmentContent.setLayoutManager(attachmentLayoutManager);
        this.attachmentContent.setHasFixedSize(true);
        this.attachmentContent.addItemDecoration(new ClassNoteTypeQuestionAct.RecyclerViewDecoration());

        // The drawer starts open in mode 2 with the thumbnail list. This matches what the
        // thumbnail handle sets in onClick.
        slidingDrawer.open();
        slidingDrawer.setMode(2);
        thumbnailHandleIcon.setOnClickListener(this);
        attachmentHandleIcon.setOnClickListener(this);

        noteLoader = ErrorQuestionManager.getInstance();
        handler = new ClassNoteMessageHandler(ClassNoteAct.this);
        // The whole note comes from the intent extra under the key "page_count", and its page
        // count sizes both the thumbnail adapter and the fragment list.
        classNote = (ClassNote) getIntent().getSerializableExtra("page_count");
        pageCount = classNote.getPageCount();

        thumbnailAdapter = new ClassNoteThumbnailRecyclerAdapter(pageCount);
        thumbnailAdapter.setOnThumbnailClickListener(ClassNoteAct.this);
        this.thumbnailContent.setAdapter(thumbnailAdapter);
        attachmentAdapter = new ClassNoteAttachmentRecyclerAdapter();
        attachmentAdapter.setOnItemClickListener(ClassNoteAct.this);
        this.attachmentContent.setAdapter(attachmentAdapter);

        // i is the zero-based pager position and index is the one-based page number, always i + 1.
        for (int i = 0, index = 1; i < pageCount; i++, index++) {
            ClassNoteFragment noteFragment = new ClassNoteFragment();
            ClassNotePage note;

            // Pages already in the note are marked status 0. For each missing page number, a
            // placeholder with status 1 is appended to the note so that the page list covers every
            // position. For example, with pageCount 5 and two stored pages, pages 3, 4 and 5
            // become placeholders and loadQueue ends as [3, 4, 5].
            if (index - 1 < classNote.getPages().size()) {
                note = classNote.getPages().get(index - 1);
                note.setPageStatus(0);
                note.setPageNum(index);
            } else {
                note = new ClassNotePage();
                note.setPageStatus(1);
                note.setPageNum(index);
                classNote.getPages().add(note);
            }
            noteFragment.setClassNotePage(note);
            fragments.add(noteFragment);
            // Only status-1 placeholders are queued, in ascending page order.
            if (note.getPageStatus() != 0) {
                loadQueue.addLast(index);
            }
        }
        // Set once, after all fragments exist, so the adapter sees the full list of pageCount
        // fragments.
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A TimerTask cannot be scheduled twice, so each resume schedules a fresh task until
        // timerEnabled is cleared through disableTimer.
        if (timerEnabled) {
            prefetchTask = new ClassNoteTimerTask(ClassNoteAct.this);
            Timer timer = new Timer();
            timer.schedule(prefetchTask, 2000);
        }
    }

    @Override
    protected void onPause() {
        // Cancelling the task stops a run that is still pending if the activity pauses within the
        // two seconds.
        prefetchTask.cancel();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending message and callback, so none is handled after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (thumbnailAdapter != null) {
            thumbnailAdapter.release();
        }

        super.onDestroy();
    }

    /**
     * Runs the render task shortly after the window has been attached.
     */
    @Override
    public void onAttachedToWindow() {
        // The render task is posted with a 100 ms delay after the window attaches.
        postDelayed(new ClassNoteThumbnailRenderTask(ClassNoteAct.this), 100);

        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Thumbnail handle: opens the drawer if it is closed, switches to mode 2, lights the
            // thumbnail icon and shows only the thumbnail list.
            case R.id.class_note_sliding_drawer_handle_thumbnail_iv:
                if (!slidingDrawer.isOpened()) {
                    slidingDrawer.open();
                }

                slidingDrawer.setMode(2);
                thumbnailHandleIcon.setImageResource(R.drawable.thumbnail_light);
                attachmentHandleIcon.setImageResource(R.drawable.affix);

                attachmentContent.setVisibility(View.GONE);
                thumbnailContent.setVisibility(View.VISIBLE);
                break;
            // Attachment handle: the mirror case, with mode 1, a lit attachment icon and only the
            // attachment list shown.
            case R.id.class_note_sliding_drawer_handle_attachment_iv:
                if (!slidingDrawer.isOpened()) {
                    slidingDrawer.open();
                }

                slidingDrawer.setMode(1);
                thumbnailHandleIcon.setImageResource(R.drawable.thumbnail);
                attachmentHandleIcon.setImageResource(R.drawable.affix_light);

                thumbnailContent.setVisibility(View.GONE);
                attachmentContent.setVisibility(View.VISIBLE);
                break;
            case R.id.title_back_layer:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void selectPage(int position) {
        // The old selection must be cleared before the adapter's selected position is replaced,
        // because that position is the only record of which thumbnail to clear.
        highlightThumbnail(thumbnailAdapter.getSelectedPosition(), false);
        highlightThumbnail(position, true);
        thumbnailAdapter.setSelectedPosition(position);
    }

    /**
     * Set the selected state for the view of a thumbnail on a given position.
     *
     * @param position   The position of the thumbnail in the thumbnails list.
     * @param isSelected True for the red frame, false for the black one.
     */
    private void highlightThumbnail(int position, boolean isSelected) {
        int firstVisiblePosition = thumbnailLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = thumbnailLayoutManager.findLastVisibleItemPosition();
        // Only thumbnails that have a child view on screen are restyled. For off-screen positions
        // the call does nothing.
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            return;
        }

        // RecyclerView children are indexed from the first visible item. If the first visible
        // position is 4, position 6 is child 2.
        View view = thumbnailContent.getChildAt(position - firstVisiblePosition);
        ClassNoteThumbnailRecyclerAdapter.ViewHolder holder = (ClassNoteThumbnailRecyclerAdapter.ViewHolder) thumbnailContent.getChildViewHolder(view);
        if (isSelected) {
            holder.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_rect_shape));
            holder.indicator.setBackgroundColor(getResources().getColor(R.color.red_f00));
        } else {
            holder.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_rect_shape));
            holder.indicator.setBackgroundColor(getResources().getColor(R.color.gray_666666));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A normal turn goes DRAGGING, then SETTLING (flag false), then IDLE, which falls to the
        // else branch and resets the flag. A drag at an edge goes DRAGGING (flag true), then IDLE
        // with no SETTLING, so the toast for the first or last page is shown.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            pageTurnAllowed = false;
        } else if (state == ViewPager.SCROLL_STATE_IDLE && pageTurnAllowed) {
            if (currentPage == 0) {
                ToastUtils.show(this, R.string.class_note_page_switch_first, Toast.LENGTH_SHORT);
            } else if (currentPage == fragments.size() - 1) {
                ToastUtils.show(this, R.string.class_note_page_switch_last, Toast.LENGTH_SHORT);
            }
        } else {
            pageTurnAllowed = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Skipped when a thumbnail click has already selected this position, so the highlight and
        // scroll are not redone.
        if (thumbnailAdapter.getSelectedPosition() != position) {
            selectPage(position);
            thumbnailLayoutManager.scrollToPosition(position);
        }
    }

    @Override
    public final void onThumbnailClick(View view, int position) {
        // The attachment adapter also uses this activity as its click listener. Only clicks whose
        // parent is the thumbnail list are handled here; attachment clicks do nothing.
        if (((View) view.getParent()).getId() == R.id.class_note_sliding_drawer_thumbnail_content) {
            selectPage(position);

            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }

            // position is zero-based and page numbers are one-based. Clicking position 2 enqueues
            // page number 3, which is the pageNum given to that position in initContent.
            if (classNote.getPages().get(position).getPageStatus() == 1) {
                // enqueue the next page after current page when clicking a thumbnail
                enqueuePage(position + 1);
            }
        }
    }

    /**
     * Put a page at the head of the load queue and start loading if the queue was empty.
     *
     * @param position The number of the page being queued.
     */
    public final synchronized void enqueuePage(Integer position) {
        // Page numbers are boxed Integers, so the cast in remove picks remove(Object) and removes
        // the value, not an index.
        if (lastRequestedPage != position && !(loadQueue.size() > 0 && loadQueue.getFirst() == (Integer) position)) {
            // skip the page requested last and the page already at the head of the queue
            if (loadQueue.contains(position)) {
                // remove any duplicate
                loadQueue.remove((Integer) position);
            }

            // The newest request goes to the head of the queue. For example, with [3, 4, 5],
            // enqueuePage(5) gives [5, 3, 4].
            loadQueue.addFirst(position);
            // A new load thread is started only when this page is the sole entry. A longer queue
            // means one was already queued, so no new thread is started here.
            if (loadQueue.size() == 1) {
                startPrefetch();
            }
        }
    }

    /**
     * Run a thread to start prefetching
     */
    public final synchronized void startPrefetch() {
        // Each call starts a separate thread. enqueuePage calls this only when the queue holds a
        // single page, and startPrefetchIfPending calls it only when the queue is not empty.
        new ClassNotePageLoadThread(ClassNoteAct.this).start();
    }
}
