package vn.obrimex.hdcomic.fragments;

import android.view.View;

import java.util.List;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdilib.fragments.FgBasePicker;
import vn.obrimex.hdilib.utils.LogUtils;

/**
 * List picker of chapters that shows each chapter's title.
 */
public class FgChapterPicker extends FgBasePicker<ComicChapter> {

    int _count;

    public static FgChapterPicker Ins(int count) {
        FgChapterPicker fg = new FgChapterPicker();
        fg._count = count;
        return fg;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setItemViewId(R.layout.item_chapter);

    }

    @Override
    public void onBindItem(View view, int position, ComicChapter data) {
        super.onBindItem(view, position, data);
        setTextByViewId(view, R.id.tvChapterTitle, data.title);
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        LogUtils.error("select:" + listData.get(position));
    }


    public void reloadChapter(List<ComicChapter> chapters) {
        // Adds to whatever the list already holds, then refreshes the whole adapter.
        listData.addAll(chapters);
        adapter.notifyDataSetChanged();
    }
}
