// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

public class JumpBy extends PositionAction {
	private final float dx, dy, height;
	private final int jumps;

	protected JumpBy(float duration, float dx, float dy, float height, int jumps) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
		this.height = height;
		this.jumps = jumps;
	}

	public static JumpBy make(float duration, float dx, float dy, float height, int jumps) {
		return new JumpBy(duration, dx, dy, height, jumps);
	}

	@Override
	protected void update(float t) {
		float jump = t * jumps % 1;
		target.setPosition(startX + dx * t, startY + dy * t + height * 4 * jump * (1 - jump));
	}
}
