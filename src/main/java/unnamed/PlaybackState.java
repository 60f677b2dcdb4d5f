package unnamed;

/**
 * 当前播放器的各种状态
 */
public interface PlaybackState {
	public boolean isPlaying(); // 当前是否在播放
	public long getDuration(); // 当前播放歌曲长度
	/**
	 * Returns an int, while the listener reports positions as long.
	 */
	public int getPosition(); // 当前在第几个位置
	public void setPosition(int pos); // 跳到第几个位置
	public String getTitle(); // 当前歌曲名字
}
