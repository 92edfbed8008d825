/*
 * Shared training-module contract: a training video directory path, and a user-type request that
 * takes a Context and a Handler.
 */
package com.evnotra.interact.interfaces;

import android.content.Context;
import android.os.Handler;

/**
 * 训练模块公用接口
 */
public interface TrainService {

    public String getTrainVideoDirectoryPath();

    void getSTUserType(Context context, Handler handler);
}
