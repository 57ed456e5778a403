/*
 * Storage contract used by the interpreter. It connects and disconnects by URL, registers and
 * looks up entity declarations, finds entities by declaration or class name with parameters, runs
 * queries and raw SQL, imports and exports tables, and saves or deletes entities.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityDeclaration;

public interface EALDatabase {
	
	public void dbConnect(String dbUrl) throws Exception;
	public void dbDisconnect(String dbUrl) throws Exception;
	
	public EALEntityDeclaration getEntityDeclaration(String entityName);
	public EALObject getCacheObject(String value);
	public void overrideEntityDeclaration(boolean overrideExisting);
	/**
	 * Declarations can be registered either from a name, key name and attributes, or as a ready
	 * EALEntityDeclaration.
	 */
	public void registerEntity(String entityName, String keyName, Object entityAttributes) throws Exception;
	public void registerEntity(EALEntityDeclaration entityDeclaration) throws Exception;
	public EALArray query(String query, ASTTree query2, boolean value, EALContext context) throws Exception;
	public EALEntity find(EALEntityDeclaration entity, Object[] parameters) throws Exception;
	/**
	 * Same lookup as the overload above, but by class name instead of a declaration.
	 */
	public EALEntity find(String className, Object[] parameters) throws Exception;
	
	public void sqlExec(String sqlSentence);
	public EALArray sqlQuery(String query, String fieldMapDefinitions);
	
	public void dbExportTable(String tableName, String fileName, Integer format);
	public Integer dbImportTable(String tableName, String fileSource, EALArray columnNames);
	
	
	public void save(EALEntity newEntity2) throws Exception;

	/**
	 * EALDeleteInterceptorContext.finish calls this through DatabaseManager.db once its
	 * interceptors have all proceeded.
	 */
	public void delete(EALEntity entity) throws Exception;
}
