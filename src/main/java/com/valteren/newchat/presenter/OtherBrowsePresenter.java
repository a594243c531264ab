/*
 * Lets the user browse device folders and mark files. A breadcrumb list of folder names, starting
 * with a fixed root label, is turned into a path under the storage root. That folder is listed on
 * an IO thread and shown as FileBean rows on the main thread. Tapping a folder pushes its name and
 * reloads, and tapping a breadcrumb trims the trail back to it. Tapping a file asks the view's
 * callback whether to toggle it, and selected paths are kept across folder changes so their rows
 * come back marked.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.FileBean;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.view.IOtherBrowseView;
import com.valteren.newchat.widget.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OtherBrowsePresenter extends BasePresenterImpl<IOtherBrowseView>{

    /**
     * Rows for the folder now shown; each getPathFile call clears and refills it.
     */
    private List<FileBean> mItems = new ArrayList<>();

    /**
     * Kept so a new listing can cancel one still running, which stops rows from the previous
     * folder from being added to mItems.
     */
    private Subscription mSubscription;

    /**
     * Breadcrumb trail: index 0 is the root label, which getPath skips, and later entries are
     * folder names below the storage root in order.
     */
    private List<String> pathItems = new ArrayList<>();

    /**
     * Full paths of selected files; checked whenever rows are built, so a selection survives
     * moving between folders.
     */
    private List<String> fileItems = new ArrayList<>();

    public OtherBrowsePresenter(Context context) {
        super(context);
    }

    public void initData(){
        pathItems.add("手机");
        getView().setListPathData(pathItems);
        getPathFile(FileUtils.getRootPath().listFiles());
    }

    /**
     * Both completion and error end by pushing mItems to the view, so a listing that fails shows
     * whatever rows were gathered, possibly none.
     */
    public void getPathFile(File[] path){
        if(mSubscription != null){
            mSubscription.unsubscribe();
        }
        mItems.clear();
        mSubscription = Observable.just(path).flatMap(new Func1<File[], Observable<File>>() {
            @Override
            public Observable<File> call(File[] files) {
                return Observable.from(files).filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        // Drops entries that no longer exist or cannot be read before they become
                        // rows.
                        return file.exists() && file.canRead();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        getView().setListData(mItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().setListData(mItems);
                    }

                    @Override
                    public void onNext(File file) {
                        FileBean bean = new FileBean();
                        bean.setFile(file);
                        // Marks the row when its path was selected earlier, for example before
                        // leaving and re-entering this folder.
                        if(fileItems.contains(file.getPath())){
                            bean.setSelect(true);
                        }
                        mItems.add(bean);
                    }
                });
    }

    /**
     * The list passed in is the one the view shows. A readable folder is entered, a readable file
     * has its selection toggled, and an unreadable entry only shows a prompt.
     */
    public void onItemClick(List<FileBean> mItems, int position){
        FileBean bean = mItems.get(position);
        if(bean.getFile().canRead()){
            if(bean.getFile().isDirectory()){
                pathItems.add(bean.getFile().getName());
                // getPath builds the path from pathItems, so the folder name has to be appended
                // before this call.
                getPathFile(getPath());
                getView().setListPathData(pathItems);
            }else{
                FileBean file = mItems.get(position);
                // The callback gets the path and the selection state the tap would produce; the
                // row is flipped and fileItems updated only when it returns true.
                if(getView().getCallBack().getResultData(file.getFile().getPath(),!file.isSelect())){
                    file.setSelect(mItems.get(position).isSelect()?false:true);
                    getView().setListData(mItems);
                    if(file.isSelect()){
                        fileItems.add(file.getFile().getPath());
                    }else{
                        if(fileItems.contains(file.getFile().getPath()))
                            fileItems.remove(file.getFile().getPath());
                    }
                }
            }
        }else{
            CustomDialog.showPromptDialog(getContext(),CustomDialog.StyleEnum.prompt,R.string.text_file_choice_cant,false);
        }
    }

    public void onItemPathClick(int position){
        // Position 0 is the root label: reset the trail to that label alone and list the storage
        // root.
        if(position == 0){
            pathItems.clear();
            pathItems.add("手机");
            getView().setListPathData(pathItems);
            getPathFile(FileUtils.getRootPath().listFiles());
        }else{
            // Removes entries after the tapped one, working from the end so indexes stay valid;
            // the trail [root, A, B, C] with position 1 becomes [root, A].
            for (int i = pathItems.size()-1;i>position;i--){
                pathItems.remove(i);
            }
            getView().setListPathData(pathItems);
            getPathFile(getPath());
        }
    }

    /**
     * With storage root /storage and the trail [root, A, B], this lists the children of
     * /storage/A/B/; listFiles may return null if that folder cannot be listed.
     */
    private File[] getPath(){
        String path = FileUtils.getRootPath().getAbsolutePath();
        StringBuilder mPath = new StringBuilder();
        mPath.append(path).append(File.separatorChar);
        for(int i = 1;i<pathItems.size();i++) {
            mPath.append(pathItems.get(i)).append(File.separatorChar);
        }
        return new File(mPath.toString()).listFiles();
    }

}
