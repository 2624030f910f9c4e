package app.data.dao

/**
 * The notification DAO that NotificationDaoImpl implements; its queries run through the callables.
 */
interface NotificationDao
