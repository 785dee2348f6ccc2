// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

public class FiniteTimeAction extends Action {
}
