/*
 * Finds documents on storage and lets the user pick them. initData walks the tree from
 * FileUtils.getRootPath() off the main thread and collects every readable, non-hidden file whose
 * name ends in one of DOCUMENTS. The list then goes to the view. onItemClick asks the view's
 * callback before flipping a row's selection, and refreshes the list only when the callback
 * agrees.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.bean.FileBean;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.view.IDocumentBrowseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文档浏览：列出存储中的全部文档，点选后交给上传界面
 */
public class DocumentBrowsePresenter extends BasePresenterImpl<IDocumentBrowseView> {

    /**
     * Compared against the lowercased file name, so each entry must itself be lowercase.
     */
    private static final String[] DOCUMENTS = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};

    public DocumentBrowsePresenter(Context context) {
        super(context);
    }

    /**
     * The storage is searched on the io scheduler; the list reaches the view on the main thread.
     */
    public void initData() {
        Observable.fromCallable(new Callable<List<FileBean>>() {
            @Override
            public List<FileBean> call() {
                List<FileBean> mItems = new ArrayList<>();
                findDocuments(FileUtils.getRootPath(), mItems);
                return mItems;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<FileBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<FileBean> mItems) {
                getView().setListData(mItems);
            }
        });
    }

    /**
     * The callback gets the path and the new selection state; if it refuses, the row stays as it
     * was.
     */
    public void onItemClick(List<FileBean> data, int position) {
        FileBean bean = data.get(position);
        if (getView().getCallBack().getResultData(bean.getFile().getPath(), !bean.isSelect())) {
            bean.setSelect(!bean.isSelect());
            getView().setListData(data);
        }
    }

    /**
     * Hidden files and folders are skipped.
     */
    private void findDocuments(File dir, List<FileBean> mItems) {
        File[] files = dir.listFiles();
        // listFiles returns null for a directory that cannot be listed; that branch is then
        // skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden() || !file.canRead()) {
                continue;
            }
            // Depth-first, so a folder's documents come before its later siblings in the list.
            if (file.isDirectory()) {
                findDocuments(file, mItems);
            } else if (isDocument(file.getName())) {
                FileBean bean = new FileBean();
                bean.setFile(file);
                mItems.add(bean);
            }
        }
    }

    private boolean isDocument(String name) {
        // Locale.ROOT keeps lowercasing independent of the device language, so "REPORT.PDF"
        // becomes "report.pdf" and matches ".pdf".
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : DOCUMENTS) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
