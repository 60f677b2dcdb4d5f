package unnamed;

import android.content.Context;

import com.daltevan.android.common.context.LosApp;

public abstract class DbHelper {

	protected int version = 3;
	protected final DbSession db;
	/**
	 * The lock is static, so session construction is serialized across all subclasses.
	 */
	private static final byte[] LOCK = new byte[0];
	
	public DbHelper(Context context,int version) {
		synchronized (LOCK) {
			Context ctx = (context==null)?LosApp.getInstance():context;
			this.version = version;
			// Called from the constructor before subclass fields are set, so overrides must not
			// depend on them.
			this.db=new DbSession(ctx
					,this.getDatabaseName()
					,this.getTableClasses()
					,this.version
					);
		}
	}


	/**
	 * define the database name here
	 * @return String
	 */
	public abstract String getDatabaseName();
	
	/**
	 * define the database tables here
	 * @return Class<?>[]
	 */
	public abstract Class<?>[] getTableClasses();


}
