package com.velratro.tmc.train.interfaces;

public interface ViewManager_home {
}
