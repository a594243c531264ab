/*
 * Base for presenters that holds the context and a guarded handle to the view. attach keeps the
 * real view only through a weak reference and builds a dynamic proxy over the view's interfaces.
 * getView returns that proxy, whose calls are forwarded only while isViewAttached is true and
 * otherwise return null without calling the view. attach must run before getView, which returns
 * null until then.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.view.IBaseView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class BasePresenterImpl<T extends IBaseView> {

    protected Context mContext;
    private WeakReference<T> weakView;

    private T mView;

    public BasePresenterImpl(Context context) {
        this.mContext = context;
    }

    public void attach(T view) {
        // getInterfaces lists only the interfaces declared directly on the view's own class, so
        // that class must declare T or a subinterface of T for the cast to T to hold.
        weakView = new WeakReference<>(view);
        // 动态代理设计模式
        mView = (T) Proxy.newProxyInstance(
                weakView.get().getClass().getClassLoader(),
                weakView.get().getClass().getInterfaces(),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                        if (isViewAttached()) {
                            return method.invoke(weakView.get(), args);
                        } else {
                            return null;
                        }
                    }
                }
        );
    }

    /**
     * This clears the reference, so later calls through the proxy are dropped instead of reaching
     * the old view.
     */
    public void dettach() {
        if (weakView != null) {
            weakView.clear();
            weakView = null;
        }
    }

    public T getView() {
        return mView;
    }


    protected Context getContext(){
        return this.mContext;
    }

    protected String getString(int res){
        return mContext.getResources().getString(res);
    }

    /**
     * 判断View 是否绑定
     *
     * @return
     */
    public boolean isViewAttached() {
        return weakView != null && weakView.get() != null;
    }

}
